/*
 * Sends datagrams to one host and port fixed at construction, through a single socket bound to a
 * local port the system picks. Each send can be logged with its length, target and optionally a
 * hex dump, and every attempted send increments a counter. Call close when done, since sends after
 * that fail.
 */
package a.tools;

import a.logging.WindLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class UDPClient {

    private final DatagramSocket clientSocket;
    private InetAddress hostAddress = null;
    private final int remotePort;
    /**
     * Stays -1 only until the constructor reads the bound socket's port.
     */
    private int localPort = -1;
    private String name;
    /**
     * Every constructor overwrites this value, and the two- and three-argument forms pass false.
     */
    private boolean verbose = true;
    private long packetsSentCount = 0;
    private boolean showOutgoingHex = false;
    public static final String LOOPBACK = "127.0.0.1";
    public static final String LOCALHOST = "localhost";

    public int getLocalPort() {
        return localPort;
    }

    public void setShowOutgoingHex(boolean showOutgoingHex) {
        this.showOutgoingHex = showOutgoingHex;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public InetAddress getHostAddress() {
        return hostAddress;
    }

    @Override
    public String toString() {
        return hostAddress + ":" + remotePort;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public UDPClient(final String hostAddress, int port) throws SocketException, UnknownHostException {
        this(hostAddress, port, null);
    }

    public UDPClient(final String hostAddress, int port, String name) throws SocketException, UnknownHostException {
        this(hostAddress, port, name, false);
    }

    /**
     * Port 0 passes the range check. The host is logged before it is resolved, so the log shows
     * the string as given. getByName may do a DNS lookup and throws UnknownHostException when
     * resolution fails.
     */
    public UDPClient(final String hostAddress, int port, String name, boolean verbose) throws SocketException, UnknownHostException {
        if (port < 0 || port > 65535) {
            throw new IllegalArgumentException("Port number out of range > port(" + port + ")");
        }
        remotePort = port;
        this.verbose = verbose;
        if (verbose) {
            if (name == null || name.isEmpty()) {
                WindLogger.info(UDPClient.class.getSimpleName(), "Setting host %s:%d", hostAddress, remotePort);
            } else {
                WindLogger.info(UDPClient.class.getSimpleName(), "<%s> Setting host %s:%d", name, hostAddress, remotePort);
            }
        }
        this.hostAddress = InetAddress.getByName(hostAddress.trim());
        // The no-argument DatagramSocket binds to any free local port.
        this.clientSocket = new DatagramSocket();
        this.localPort = clientSocket.getLocalPort();
        this.name = name;
    }

    public void setBufferSize(int size) throws SocketException {
        clientSocket.setSendBufferSize(size);
    }

    public long getPacketsSentCount() {
        return packetsSentCount;
    }

    /**
     * Null data or a zero length sends nothing. A negative length, or one past data.length, makes
     * DatagramPacket throw IllegalArgumentException.
     */
    public void send(byte[] data, int length) throws IOException {
        if (data == null || length == 0) {
            return;
        }
        send(data, length, hostAddress, remotePort);
    }

    private void send(byte[] data, int length, InetAddress hostAddress, int remotePort) throws IOException {
        // Counted before sending, so a send that throws is still counted.
        packetsSentCount++;
        if (verbose) {
            final String _name = name != null ? "<" + name + "> " : "";
            final String _hex = showOutgoingHex ? " hex(" + Tools.bytesToHex(data, length) + ")" : "";
            final String message = String.format("%sSending UDP data > length(%d) remoteHost(%s:%d)%s", _name, length, hostAddress, remotePort, _hex);
            WindLogger.info(this, message);
        }
        final DatagramPacket sendPacket = new DatagramPacket(data, length, hostAddress, remotePort);
        clientSocket.send(sendPacket);
    }

    public void send(byte[] sendData) throws IOException {
        if (sendData == null || sendData.length == 0) {
            return;
        }
        send(sendData, sendData.length);
    }

    /**
     * Later sends throw SocketException.
     */
    public void close() {
        clientSocket.close();
    }

}
