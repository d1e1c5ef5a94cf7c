// Stand-in for the Flutter embedding (io.flutter, not served by any registry). The engine's
// messenger carries a channel's calls to the handler registered under the channel's name; here a
// call travels as a MethodCall object instead of encoded bytes. The host implements it.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the handler of a channel's calls; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
