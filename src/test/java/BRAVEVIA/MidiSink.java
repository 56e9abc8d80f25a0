package BRAVEVIA;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.Receiver;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * The test machine has no sound line, so no synthesizer can open: this one drops what it is sent
 * (the pom names it the default), so that a player can start.
 */
public class MidiSink extends MidiDeviceProvider implements InvocationHandler {

	static final MidiDevice.Info INFO = new MidiDevice.Info("sink", "tests", "drops MIDI messages", "1") {};
	static final MidiSink HANDLER = new MidiSink();
	static final Object DEVICE = Proxy.newProxyInstance(MidiSink.class.getClassLoader(),
			new Class[] { Synthesizer.class, Receiver.class }, HANDLER);

	boolean open;

	public MidiDevice.Info[] getDeviceInfo() { return new MidiDevice.Info[] { INFO }; }

	public MidiDevice getDevice(MidiDevice.Info info) { return (MidiDevice) DEVICE; }

	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("getDeviceInfo")) return INFO;
		if (name.equals("getReceiver")) return proxy;
		if (name.equals("getMaxReceivers")) return -1;
		if (name.equals("open")) open = true;
		if (name.equals("close")) open = false;
		if (name.equals("isOpen")) return open;
		if (name.equals("equals")) return proxy == args[0];
		if (name.equals("hashCode")) return 1;
		Class<?> type = method.getReturnType();
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == long.class) return 0L;
		return null;
	}
}
