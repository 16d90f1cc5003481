/*
 * Walks every network interface and every address on it, keeping the IPv4 addresses that are not
 * loopback; a phone on Wi-Fi typically yields one entry. Any exception while listing stops the
 * walk and returns whatever was collected so far, which may be an empty list.
 */
package app.core;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** This phone's addresses on the local network (IPv4, not loopback). */
public final class LocalNetwork {
    private LocalNetwork() {
    }

    public static List<InetAddress> addresses() {
        List<InetAddress> found = new ArrayList<>();
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        found.add(address);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return found;
    }
}
