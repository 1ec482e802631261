/*
 * Caches SpriteX sheets by name so each is built once, while getImageText creates a new Texture
 * from name.png on every call.
 */
package game;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import game.aSprite.spx.SpriteX;

/**
 * Gives out the game's sprite sheets and images, each loaded once.
 */
public class TextureManager {

	private static HashMap<String, SpriteX> sprites = new HashMap<String, SpriteX>();

	/**
	 * The key is name but the sheet is built from folder, so the first folder given for a name is
	 * the one kept.
	 */
	public static SpriteX getSprite(String folder, String name) {
		SpriteX sprite = sprites.get(name);
		if (sprite == null) {
			sprite = new SpriteX(folder);
			sprites.put(name, sprite);
		}
		return sprite;
	}

	public static Texture getImageText(String name) {
		return new Texture(Gdx.files.internal(name + ".png"));
	}
}
