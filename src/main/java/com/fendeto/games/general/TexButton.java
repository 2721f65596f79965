/*
 * A touch button drawn from a texture region, with a hit test on a circle that is fixed at
 * construction. Each frame the caller passes touch flags and a position to update. It tracks
 * whether a press began inside the circle and sets wasPressed only for the frame the touch is
 * released inside it. draw renders the texture, tinted gray when locked. The size and position
 * setters move only the drawn rectangle, not the circle.
 */
package com.fendeto.games.general;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;

public class TexButton {
	private TextureRegion tex;

	private float w, h, x, y, textHeight;
	private boolean wasPressed = false;
	private boolean activated = false;
	private boolean disabled = false;
	private boolean locked = false;
	private boolean down = false;
	private Circle bounds;
	
	public TexButton(TextureRegion tex, float x, float y, float w, float h, float r) 
	{		
		this.tex = tex;
		this.w = w;
		this.h = h;
		this.x = x;
		this.y = y;

		// The circle's centre is x + w/2 and y + h/2 + r. For example, x=0, y=0, w=100, h=60, r=20
		// gives a centre of (50, 50).
		float texX, texY;
		texX = x + w;
		texY = y + h;
		texY -= (h - (r * 2)) / 2;
		texX -= (w / 2);

		bounds = new Circle(texX, texY, r);
	}
	
	public void setWidth(float width)
	{
		this.w = width;
	}
	
	public void setHeight(float height)
	{
		this.h = height;
	}
	
	public void setAlignment(int alignment)
	{
	}

	public void update(float delta, boolean justTouched, boolean isTouched, boolean justReleased, float x,
			float y)
	{
		// Cleared first on every call, so a press is reported for one frame only, even while the
		// button is disabled.
		wasPressed = false;
		if (disabled == false) {
			if (justTouched && inBounds(x, y)) {
				activated = true;
				down = true;
			} else if (isTouched) {
				down = activated && inBounds(x, y);
			} else if (justReleased) {
				wasPressed = activated && inBounds(x, y);
				activated = false;
				down = false;
			} else {
				// With no touch at all, a press that began inside is forgotten.
				activated = false;
			}
		}
	}

	private boolean inBounds(float x, float y) {
		return bounds.contains(x, y);
	}

	public void draw(SpriteBatch spriteBatch)
	{
		if (down) {
			spriteBatch.setColor(Color.RED);
		} else {
			spriteBatch.setColor(Color.BLUE);
		}

		spriteBatch.setColor(Color.WHITE);
		float texX, texY;

		texX = x;
		texY = y + h;
		texY -= (h - textHeight) / 2;
		// Locking only tints the drawing; update still reports presses.
		if (locked)
			spriteBatch.setColor(Color.GRAY);
		spriteBatch.draw(tex, texX, texY, w, h);
		// The tint is reset to white so later batch draws are not tinted.
		spriteBatch.setColor(Color.WHITE);
	}

	public boolean wasPressed() {
		return wasPressed;
	}

	public void rightOn(float right) {
		x = right - w;
	}

	public void leftOn(float left) {
		x = left;
	}

	public void centerHorizontallyOn(float centerX) {
		x = centerX - (w / 2);
	}

	public void bottomOn(float bottom) {
		y = bottom;
	}

	public void topOn(float top) {
		y = top - h;
	}

	public void centerVerticallyOn(float centerY) {
		y = centerY - (h / 2);
	}

	public void disable() {
		disabled = true;
	}

	public void enabled() {
		disabled = false;
	}

	public boolean locked() {
		return locked;
	}

	public void lock() {
		locked = true;
	}

	public void unlock() {
		locked = false;
	}
}
