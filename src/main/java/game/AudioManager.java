/*
 * Holds the game audio in static fields: initAudio loads the single sound and starts the looping
 * music, and it must run before playSound or setMusicVolume, since both use what it loads. Volume
 * is an integer 0-5 turned into 0-1 by dividing by 5, e.g. 3 gives 0.6 for both the music and the
 * sounds.
 */
package game;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * The looping background music and the sounds, at one volume from 0 to 5.
 */
public class AudioManager {

	private static Music music;
	private static HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	private static int musicVolume = 5;

	public static void initAudio() {
		sounds.clear();
		sounds.put("menu.wav", Gdx.audio.newSound(Gdx.files.internal("menu.wav")));
		music = Gdx.audio.newMusic(Gdx.files.internal("music.wav"));
		music.setLooping(true);
		music.setVolume(musicVolume / 5f);
		music.play();
	}

	public static void playSound(String name) {
		sounds.get(name).play(musicVolume / 5f);
	}

	public static void setMusicVolume(int volume) {
		musicVolume = volume;
		music.setVolume(volume / 5f);
	}

	public static int getMusicVolume() {
		return musicVolume;
	}
}
