package game.aSprite.spx;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A sheet of actions, each a row of frames: one image per frame, folder/action_frame.png,
 * loaded when first used. A frame is drawn centred on its position.
 */
public class SpriteX {

	private String folder;
	private HashMap<String, Texture> frames = new HashMap<String, Texture>();

	public SpriteX(String folder) {
		this.folder = folder;
	}

	public Texture getFrame(int action, int frame) {
		String name = folder + "/" + action + "_" + frame + ".png";
		Texture t = frames.get(name);
		if (t == null) {
			t = new Texture(Gdx.files.internal(name));
			frames.put(name, t);
		}
		return t;
	}

	public void draw(SpriteBatch g, int action, int frame, float x, float y, float alpha, float scale) {
		Texture t = getFrame(action, frame);
		float w = t.getWidth() * scale;
		float h = t.getHeight() * scale;
		g.setColor(1, 1, 1, alpha);
		g.draw(t, x - w / 2, y - h / 2, w, h);
		g.setColor(1, 1, 1, 1);
	}
}
