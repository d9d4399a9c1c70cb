package com.obvobex.wheelierider;

import com.obvobex.wheelierider.objects.Bike;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Helps the rider hold the wheelie. While the bike is up on its rear wheel, a lean of the bike's
 * centre of mass ahead of the rear axle (the front falling back down) or behind it (going over
 * backwards) is pushed back toward the balance point over the axle.
 */
public class WheelieAssist {

	/**
	 * The front wheel must be this much higher than the rear one for the bike to count as up.
	 */
	private static final float LIFT_HEIGHT = 3f;
	private static final float BASE_STRENGTH = 2f;

	private WorldController worldController;
	private float strength;

	public WheelieAssist(WorldController worldController) {
		this.worldController = worldController;
		applyAssistLevel();
	}

	/**
	 * Level 1 is the strongest and 4 the weakest. Other levels count as 4, as in
	 * Bike.setTrunkImpulse.
	 */
	public void applyAssistLevel() {
		int level = worldController.wheelieAssistLevel;
		if (level < 1 || level > 4) {
			level = 4;
		}
		strength = BASE_STRENGTH * (5 - level);
	}

	public void update() {
		Bike bike = worldController.bike;
		Vector2 rearAxle = bike.takarengas.getPosition();
		if (bike.eturengas.getPosition().y - rearAxle.y < LIFT_HEIGHT) {
			return;
		}
		float mass = 0, massX = 0;
		for (Body body : new Body[] {bike.runko, bike.eturengas, bike.takarengas, bike.bikerBody, bike.headBody}) {
			mass += body.getMass();
			massX += body.getMass() * body.getWorldCenter().x;
		}
		// Positive lean (centre ahead of the axle) lifts the front, negative lean lowers it.
		float lean = massX / mass - rearAxle.x;
		bike.runko.applyAngularImpulse(lean * strength, true);
	}
}
