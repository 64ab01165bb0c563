/*
 * Shared singleton that maps an EngineType to a SpeechEngine. Both current types return a new
 * AndroidSpeechEngine bound to the given callback.
 */
package speech.recognition;

public class SpeechEngineFactory {

    public static SpeechEngineFactory instance = new SpeechEngineFactory();

    public static SpeechEngineFactory getInstance() {
        return SpeechEngineFactory.instance;
    }

    public SpeechEngine getTranslator(EngineType engineType, SpeechCallback callback) {
        switch (engineType) {
            case TEXT_TO_SPEECH:
            case SPEECH_TO_TEXT:
                return new AndroidSpeechEngine(callback);
        }
        // Reached only by an enum constant that has no case above.
        return null;
    }

    public enum EngineType {
        TEXT_TO_SPEECH,
        SPEECH_TO_TEXT
    }
}
