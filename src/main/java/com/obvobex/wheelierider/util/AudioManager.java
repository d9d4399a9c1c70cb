package com.obvobex.wheelierider.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Singleton that remembers the current music and gravel loop so onSettingsUpdated can pause or
 * resume them.
 */
public class AudioManager {
	//tekee singletonin
	public static final AudioManager instance = new AudioManager();
	
	//asetusten paussitus vaikuttaa vain näihin.
	private Music playingMusic;
	private Music playingGravel;
	
	
	//singletonin optiot, siis private konstuktori.
	private AudioManager() {
	}
	
	//metodi jolla voidaan soittaa ääni
	public void play(Sound sound) {
		// The overloads default to volume 1, pitch 1 and pan 0. Every call is dropped while the
		// sound setting is off.
		play(sound, 1);
	}
	
	//metodi jolla voidaan soittaa ääni
	public void play(Sound sound, float volume) {
		play(sound, volume, 1);
	}

	//defaulteetaan pan muuttuja ja käskedään tätä metodia jos halutaan soittaa               	
	public void play(Sound sound, float volume, float pitch) {
		play(sound, volume, pitch, 0);
	}
	
	//metodi jolla voidaan soittaa ääni
	public void play(Sound sound, float volume, float pitch, float pan) {
		if (!GamePreferences.instance.sound) return;
		sound.play(1 * volume, pitch, pan);
	}

	//metodi jolla voidaan soittaa musiikki
	public void play_music(Music music) {
		//otetaan uusi määritellystä objektista
		playingMusic = music;
		// The track is stored before this check so that turning music on later lets
		// onSettingsUpdated start it.
		if (!GamePreferences.instance.music) return;
		//otetaan määritelty musiikki luuppiin
		music.setLooping(true);
		//soitetaan musiikki
		music.play();
	}
	
	//metodi jolla voidaan soittaa vierivän pyärien musiikki
	public void play_gravel(Music music) {
		//otetaan uusi määritellystä objektista
		playingGravel = music;
		// Gravel follows the sound setting, not the music setting.
		if (!GamePreferences.instance.sound) return;
		//otetaan määritelty musiikki luuppiin
		music.setLooping(true);
		//soitetaan musiikki
		music.play();
	}
	
	public void stopMusic() {
		if(playingMusic != null) {
			playingMusic.stop();
			// Cleared so that a later settings change cannot restart a stopped track.
			playingMusic = null;
		}
	}

	public void stopGravel() {
		if(playingGravel != null) {
			playingGravel.stop();
			playingGravel = null;
		}
	}
	
	public Music getPlayingMusic() {
		return playingMusic;
	}
	
	public Music getPlayingGravel() {
		return playingGravel;
	}
	
	//soittaa musiikin jos sitä on ppaussinut
	public void onSettingsUpdated() {
		if (playingMusic != null) {
			if (GamePreferences.instance.music) {
				if (!playingMusic.isPlaying()) {
					playingMusic.setLooping(true);
					playingMusic.play();
				}
			}
			else {
				playingMusic.pause();
			}
		}
		
		if (playingGravel == null) return;
		if (GamePreferences.instance.sound){
			if (!playingGravel.isPlaying()) {
				playingGravel.setLooping(true);
			}
				playingGravel.play();

		}
		else {
			playingGravel.pause();
		}
	}
	
}
