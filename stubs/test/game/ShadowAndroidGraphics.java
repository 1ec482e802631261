package game;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Stand-in for the device's GPU (test scope): Robolectric has no EGL, so this answers that
 * OpenGL ES 2.0 is there and that no extension is.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	public boolean supportsExtension(String extension) {
		return false;
	}
}
