package com.obvobex.wheelierider.util;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Follows the bike. Zoom and position offset grow gradually with speed.
 */
public class CameraHelper {

	private Vector3 bikePosition;
	private float speedX=0;
	private float speedY=0;


	private float zoom=0 ;
	
	private float kerroinXNyt = 0;
	private float kerroinYNyt = 0;

	
	private boolean smooth = false;
	//lerp on lineaarista interpolointia joka hidastaa kameran liiketta, smoothin takia
	private float lerpSpeed = 0.1f;
		
	
	//konstruktori
	public CameraHelper( float x, float y) {
		bikePosition = new Vector3(x, y, 0);
		this.bikePosition.x = x;
		this.bikePosition.y = y;
		// Base zoom. applyTo adds the speed factor on top of it.
		zoom = 160.0f;
	}
	
	public void setPosition (float x, float y, Vector2 nopeus, boolean smooth) {
		this.smooth = smooth;
		this.speedX = nopeus.x;
		this.speedY = nopeus.y;
		//ettei zoomata liikaa tulevaisuutta kohti
		if (this.speedX < 1) this.speedX = 1;
		if (this.speedX > 100) this.speedX = 100;
		//ettei zoomata liikaa mennyttä kohti
		if (this.speedY < -61) this.speedY = -61;
		if (this.speedY > 2) this.speedY = 2;
		this.bikePosition.x = x;
		this.bikePosition.y = y;
	}
	
	//x ja y arvo
	public Vector3 getPosition() {
		return bikePosition;
	}
	
	//muuttaa kameran zoomin ja sijainnin
	public void applyTo (OrthographicCamera camera) {
		float kerroinX = 0;
		float kerroinY = 0;
	
					// For example, speedX 30 gives a target of 2. Moving 0.007 per call from 0
					// takes about 286 frames to reach it.
					kerroinX = speedX / 15.0f;
					kerroinY = speedY / 15.0f;
					setKerroinX(kerroinX,kerroinY);
					setKerroinY(kerroinY);
			
		
		//verrataan zoomin suuruutta nopeuteen ja tehdään uusi zoomi arvo
		camera.zoom = zoom + kerroinXNyt;
			
			
		// Smooth mode ignores the speed offset and moves 10% of the remaining distance each call.
		if (!smooth){
			//jos asetettu ettei pehmenny kameran liike
			camera.position.x = bikePosition.x;
			camera.position.y = bikePosition.y;
			// A factor of 2 puts the camera 6 units ahead in x.
			camera.position.x =camera.position.x + kerroinXNyt*3;
			camera.position.y =camera.position.y  + kerroinYNyt*6;
		}
		
		else {
			camera.position.lerp(bikePosition, lerpSpeed);
		}

		camera.update();

	}     
	
	
	//siirtää kerrointa pienin askelin kohti tavoitetta
	private void setKerroinX(float kerroinX, float kerroinY) {
		// The value settles within one 0.007 step of the target.
		if (kerroinX> kerroinXNyt) {
			kerroinXNyt = kerroinXNyt + 0.007f;
		}
		if (kerroinX< kerroinXNyt) {			
			kerroinXNyt = kerroinXNyt -0.007f;
			
		}
	}

	private void setKerroinY(float kerroinY) {
		if (kerroinY> kerroinYNyt) {
			kerroinYNyt = kerroinYNyt + 0.007f;
		}
		if (kerroinY< kerroinYNyt) {
			kerroinYNyt = kerroinYNyt -0.007f;
			
		}
	}
	
	
	public void setZoom (float zoom) {
		this.zoom = zoom;
	}
	
	public void addZoom () {
		// A smaller OrthographicCamera zoom shows less, so this zooms in.
		this.zoom = this.zoom - 10;
	}
	public void decreaseZoom () {
		this.zoom = this.zoom + 10;
	}
	
	public void moveLeft () {
		this.bikePosition.x= bikePosition.x - 2;
	}

	public void moveRight () {
		this.bikePosition.x= bikePosition.x + 2;
	}

}
