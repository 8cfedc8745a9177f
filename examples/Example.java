/*
 * Reads a configuration, prints a numbered report of the configured message types, then sends
 * numbered datagrams to the configured host and port on a scheduled thread until the configured
 * count is reached. Configuration values feed all three steps: the type names, the address and
 * port, the count and the schedule period.
 */
import a.V2XMessageType;
import a.tools.Lines;
import a.tools.UDPClient;
import a.tools.WindThread;
import a.tools.config.ConfigReader;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads the configuration, prints a report of the configured message types, then sends count
 * datagrams at the configured period on a WindThread.
 */
public class Example {

    public static void main(String[] args) throws IOException {
        // Loads the file named after -c or --config, or the default configuration path when none
        // is given.
        final ConfigReader config = ConfigReader.create(args);

        final Lines report = Lines.create("Message types:");
        report.increaseBaseIndentation();
        for (String name : config.getStringList("types")) {
            // The name is matched after trimming and ignoring case, so " cAm " gives CAM.
            final V2XMessageType type = V2XMessageType.parse(name);
            report.add("%s btpPort(%d)", type.getColorString(), type.getBtpPort());
        }
        System.out.println(report.toStringWithLineNumbers());

        final UDPClient client = new UDPClient(config.get("host"), config.getInt("port"), "example", true);
        client.setShowOutgoingHex(true);
        final int count = config.getInt("count");
        final WindThread sender = WindThread.create("sender");
        // Each run sends "datagram N", where N is the sent count before this send. With count 3,
        // the runs send datagram 0, 1 and 2, and the third run stops the thread and closes the
        // client.
        sender.scheduleAtFixedRate(() -> {
            try {
                client.send(("datagram " + client.getPacketsSentCount()).getBytes());
            } catch (IOException e) {
                // A Runnable cannot throw a checked exception, so the IOException is wrapped.
                throw new UncheckedIOException(e);
            }
            if (client.getPacketsSentCount() >= count) {
                sender.shutdown();
                client.close();
            }
        }, config.getLong("period"));
    }
}
