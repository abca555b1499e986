// Stands in for a library audio-focus holder (declared only so PostRunnable compiles).
package support;

import android.media.AudioManager;

public class AudioFocusHolder {
    public AudioManager.OnAudioFocusChangeListener listener;
}
