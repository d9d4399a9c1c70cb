/*
 * Builds a single-column credits table of black text labels with a font skin given at
 * construction. The one public method makes a fresh Table on each call and fills it from top to
 * bottom. It adds a heading row, then pairs of rows, each a short title above its source line. The
 * class holds no state besides the skin.
 */
package com.obvobex.wheelierider.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class InfoWindow {

	/**
	 * The skin is shared, and buildTableInfoText recolors its default font, so anything else that
	 * draws with this skin's default font is affected too.
	 */
	private Skin skinMenuFont;

	public InfoWindow(Skin skinMenuFont) {
		this.skinMenuFont = skinMenuFont;

	}

	/**
	 * Returns a new table on every call and caches nothing, so two calls build two independent
	 * sets of labels.
	 */
	public Table buildTableInfoText() {
		Table tableText = new Table();

		// Sets the skin's BitmapFont itself to opaque black (RGBA 0,0,0,1), and this change stays
		// on the skin after the method returns.
		skinMenuFont.getFont("default-font").setColor(0, 0, 0, 1);
		Label lblCredits = new Label("Copyright 2016 Example Studio", skinMenuFont);
		lblCredits.setFontScale(0.6f);
		lblCredits.setColor(0, 0, 0, 1);
		// pad takes top, left, bottom, right: 40 above and 20 below set the heading apart. The 250
		// right padding is repeated on every row and keeps one right margin throughout. left()
		// pins each label to its cell's left edge, and row() ends the row, so the table stays one
		// column wide.
		tableText.add(lblCredits).left().pad(40f, 0f, 20f, 250f).row();
		// From here entries come in pairs: a title at scale 0.5 with no bottom padding, then its
		// source line at the smaller 0.4 scale with 10 below, which keeps each title next to its
		// source and spaces the pairs apart.
		Label lblSounds = new Label("Menu Click", skinMenuFont);
		lblSounds.setFontScale(0.5f);
		lblSounds.setColor(0, 0, 0, 1);
		tableText.add(lblSounds).left().pad(0f, 0f, 0f, 250f).row();
		Label lblSounds2 = new Label("https://www.freesound.org/people/example-user-1/sounds/213148/", skinMenuFont);
		lblSounds2.setFontScale(0.4f);
		lblSounds2.setColor(0, 0, 0, 1);
		tableText.add(lblSounds2).left().pad(0f, 0f, 10f, 250f).row();
		Label lblSounds3 = new Label("Player Crash", skinMenuFont);
		lblSounds3.setFontScale(0.5f);
		lblSounds3.setColor(0, 0, 0, 1);
		tableText.add(lblSounds3).left().pad(0f, 0f, 0f, 250f).row();
		Label lblSounds4 = new Label("https://www.freesound.org/people/example-user-2/sounds/233539/", skinMenuFont);
		lblSounds4.setFontScale(0.4f);
		lblSounds4.setColor(0, 0, 0, 1);
		tableText.add(lblSounds4).left().pad(0f, 0f, 10f, 250f).row();
		Label lblSounds5 = new Label("Gravel Sound", skinMenuFont);
		lblSounds5.setFontScale(0.5f);
		lblSounds5.setColor(0, 0, 0, 1);
		tableText.add(lblSounds5).left().pad(0f, 0f, 0f, 250f).row();
		Label lblSounds6 = new Label("https://www.freesound.org/people/example-user-3/sounds/118996/", skinMenuFont);
		lblSounds6.setFontScale(0.4f);
		lblSounds6.setColor(0, 0, 0, 1);
		tableText.add(lblSounds6).left().pad(0f, 0f, 10f, 250f).row();
		Label lblSounds7 = new Label("Menu Music", skinMenuFont);
		lblSounds7.setFontScale(0.5f);
		lblSounds7.setColor(0, 0, 0, 1);
		tableText.add(lblSounds7).left().pad(0f, 0f, 0f, 250f).row();
		Label lblSounds8 = new Label("http://www.playonloop.com/2013-music-loops/the-funky-meister/ ", skinMenuFont);
		lblSounds8.setFontScale(0.4f);
		lblSounds8.setColor(0, 0, 0, 1);
		tableText.add(lblSounds8).left().pad(0f, 0f, 10f, 250f).row();
		Label lblSounds9 = new Label("Game Music1", skinMenuFont);
		lblSounds9.setFontScale(0.5f);
		lblSounds9.setColor(0, 0, 0, 1);
		tableText.add(lblSounds9).left().pad(0f, 0f, 0f, 250f).row();
		Label lblSounds10 = new Label("http://www.playonloop.com/2016-music-loops/urban-chase/", skinMenuFont);
		lblSounds10.setFontScale(0.4f);
		lblSounds10.setColor(0, 0, 0, 1);
		tableText.add(lblSounds10).left().pad(0f, 0f, 10f, 250f).row();
		Label lblSounds11 = new Label("Game Music2", skinMenuFont);
		lblSounds11.setFontScale(0.5f);
		lblSounds11.setColor(0, 0, 0, 1);
		tableText.add(lblSounds11).left().pad(0f, 0f, 0f, 250f).row();
		Label lblSounds12 = new Label("http://www.playonloop.com/2015-music-loops/fire-and-fuel/", skinMenuFont);
		lblSounds12.setFontScale(0.4f);
		lblSounds12.setColor(0, 0, 0, 1);
		tableText.add(lblSounds12).left().pad(0f, 0f, 10f, 250f).row();
		Label lblSounds13 = new Label("Game Music3", skinMenuFont);
		lblSounds13.setFontScale(0.5f);
		lblSounds13.setColor(0, 0, 0, 1);
		tableText.add(lblSounds13).left().pad(0f, 0f, 0f, 250f).row();
		Label lblSounds14 = new Label("http://www.playonloop.com/2015-music-loops/sage-rage/", skinMenuFont);
		lblSounds14.setFontScale(0.4f);
		lblSounds14.setColor(0, 0, 0, 1);
		tableText.add(lblSounds14).left().pad(0f, 0f, 10f, 250f).row();
		Label lblSounds15 = new Label("Game Music4", skinMenuFont);
		lblSounds15.setFontScale(0.5f);
		lblSounds15.setColor(0, 0, 0, 1);
		tableText.add(lblSounds15).left().pad(0f, 0f, 0f, 250f).row();
		Label lblSounds16 = new Label("http://www.playonloop.com/2014-music-loops/ride-on/", skinMenuFont);
		lblSounds16.setFontScale(0.4f);
		lblSounds16.setColor(0, 0, 0, 1);
		tableText.add(lblSounds16).left().pad(0f, 0f, 10f, 250f).row();
		Label lblSounds17 = new Label("Game Music5", skinMenuFont);
		lblSounds17.setFontScale(0.5f);
		lblSounds17.setColor(0, 0, 0, 1);
		tableText.add(lblSounds17).left().pad(0f, 0f, 0f, 250f).row();
		Label lblSounds18 = new Label("http://www.playonloop.com/2014-music-loops/victorious-days/", skinMenuFont);
		lblSounds18.setFontScale(0.4f);
		lblSounds18.setColor(0, 0, 0, 1);
		tableText.add(lblSounds18).left().pad(0f, 0f, 10f, 250f).row();

		return tableText;
	}

}
