/*
 * Sends through UDPClient to a local socket bound to loopback. It checks the received bytes, the
 * sent count and the hex log captured from System.out. It also checks that ports outside 0 to
 * 65535 are refused.
 */
package a.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;

public class UDPClientTest {

    @Test
    public void sendsAndCountsDatagramsWithHexLog() throws Exception {
        final PrintStream out = System.out;
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port, read back with getLocalPort.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName(UDPClient.LOOPBACK))) {
            // The timeout keeps receive from blocking the test forever.
            server.setSoTimeout(5000);
            final UDPClient client = new UDPClient(UDPClient.LOOPBACK, server.getLocalPort(), "test", true);
            client.setShowOutgoingHex(true);
            // Standard output is redirected to capture the log and is restored in finally.
            System.setOut(new PrintStream(log, true));
            client.send(new byte[] { 0x0a, (byte) 0xff, 3 });
            // The empty and null sends produce no datagram and are not counted, so the count stays
            // 1.
            client.send(new byte[0]);
            client.send(null);

            final DatagramPacket packet = new DatagramPacket(new byte[16], 16);
            server.receive(packet);
            assertArrayEquals(new byte[] { 0x0a, (byte) 0xff, 3 }, Arrays.copyOf(packet.getData(), packet.getLength()));
            assertEquals(1, client.getPacketsSentCount());
            assertTrue(log.toString(), log.toString().contains("<test> Sending UDP data > length(3)"));
            // The bytes 0x0a, 0xff and 3 log as two lowercase hex digits each, giving "0aff03".
            assertTrue(log.toString(), log.toString().contains("hex(0aff03)"));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void refusesPortOutOfRange() {
        // 65536 is one past the highest port and -1 is one below the lowest.
        assertThrows(IllegalArgumentException.class, () -> new UDPClient(UDPClient.LOOPBACK, 65536));
        assertThrows(IllegalArgumentException.class, () -> new UDPClient(UDPClient.LOOPBACK, -1));
    }
}
