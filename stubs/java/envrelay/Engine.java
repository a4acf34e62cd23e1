package envrelay;

/**
 * Stand-in for the game engine's side of libEnvRelay (stubs/native/EnvRelay.c), for tests and the
 * start: it queues requests that the app polls through RelayNative.FromGame and reads back what the
 * app called in the engine.
 */
public class Engine {
	static {
		System.loadLibrary("EnvRelay");
	}

	/** Queues one request (JSON) for RelayNative.FromGame. */
	public static native void send(String json);

	/** The calls the app made into the engine since the last call, one a line: name, a space, arguments. */
	public static native String received();
}
