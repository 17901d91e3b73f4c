/*
 * Stand-in for the speech engine (a native text-to-speech bridge that no registry serves), so that
 * Utilities.Voice and its callers run: it speaks nothing and offers no voices.
 */
package sapitest;

import java.util.ArrayList;

public class TestVoice {

    /** Says nothing. */
    public void Speak(String text) {
    }

    /** Says nothing, whichever voice is named. */
    public void Speak(String text, String voiceName) {
    }

    /** The installed voices: none. */
    public ArrayList GetVoiceList() {
        return new ArrayList();
    }
}
