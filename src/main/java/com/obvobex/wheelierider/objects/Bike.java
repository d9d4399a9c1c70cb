/*
 * Builds a bike and its biker as Box2D bodies held together by joints, draws them from atlas
 * regions, and drives an optional sprung front fork. The constructor stores the world and spawn
 * point, then setVariables fills every size, density and anchor field from the bike selection and
 * computes trunkImpulse. Only after that does createBike read those fields to create the bodies
 * and joints, so the two must run in that order. During play, updateSuspension adjusts the fork
 * motor and render draws each body at its current position and angle. Joints and bodies that other
 * code may drive or query are kept in public fields, as are the torque, speed and impulse values.
 */
package com.obvobex.wheelierider.objects;

import com.obvobex.wheelierider.WorldController;
import com.obvobex.wheelierider.util.Assets;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;

public class Bike {

	//muuttujia
	private boolean frontSuspension = false;

	//muuttujiaan
	private WorldController worldController;
	/**
	 * Only the value "Ultimate" makes setVariables assign anything. Any other string leaves the
	 * geometry and physics fields at zero and frontSuspension false, and a null string throws from
	 * equals.
	 */
	private String bikeSelection;
	private World world;

	/**
	 * Spawn point in world units. The runko body is created exactly here, and every other body is
	 * placed relative to it.
	 */
	private float bikeX;
	private float bikeY;

	/**
	 * Scale factor multiplied into the geometry: radii, trunk vertices, anchors and part sizes.
	 * With 1.75, a 2.6 wheel radius becomes 4.55.
	 */
	private float k = 1.75f; // <<<<<< KOKOKERROIN


	//käytetyt kehot
	public Body saariBody2, saariBody;
	public Body poljinBody2, poljinBody;
	public Body kasiVarsiBody;
	public Body olkaVarsiBody;
	public Wheel rengasClass;
	public Body runko;
	public Body eturengas;
	public Body jalkaBody2, jalkaBody;
	public Body jalkateraBody2, jalkateraBody;
	public Body takarengas;
	public Body headBody;
	public Body kampiBody;
	public Body bikerBody;
	public Body kruunuBody;
	public Body trailerFrontWheel, trailerRearWheel;

	/**
	 * One Box helper is reused for every rectangular part: the fork, the crank, the two poljin
	 * bodies and each biker segment.
	 */
	public Box box = new Box();

	//isot muuttujat
	private RevoluteJointDef revoluteJointDefTakarengas;
	private RevoluteJointDef revoluteJointDefPoljin;
	private RevoluteJointDef revoluteJointDefEturengas;
	/**
	 * Joins the front wheel to the fork body when frontSuspension is true, and straight to runko
	 * otherwise. Either way, the wheel joint is reached through this one field.
	 */
	public RevoluteJoint frontWheelJoint;
	private RevoluteJointDef revoluteJointDefJalka;
	private RevoluteJointDef revoluteJointDefSaari;
	private RevoluteJointDef revoluteJointDefKasiRunko;
	public RevoluteJoint runkoKasiJoint;
	private RevoluteJointDef revoluteJointDefKasiVarsi;
	private RevoluteJointDef revoluteJointDefOlkaVarsi;
	private RevoluteJointDef revoluteJointDefKampi;
	private RevoluteJointDef revoluteJointDefKuski;
	public RevoluteJoint runkoBikerJoint;
	public RevoluteJoint runkoKampiJoint;
	public RevoluteJoint kruunuHeadJoint2;

	public RevoluteJoint poljinJalkaJoint;
	public RevoluteJoint kruunuHeadJoint1;

	private RevoluteJointDef revoluteJointDefPoljin2;
	private RevoluteJointDef revoluteJointDefSaari_poljin2;
	public RevoluteJoint poljinJalka2Joint;
	private RevoluteJointDef revoluteJointDefJalka2;
	private RevoluteJointDef revoluteJointDefSaari2;

	/**
	 * Created only when frontSuspension is true and null otherwise, which is why updateSuspension
	 * checks the flag first.
	 */
	public PrismaticJoint frontSpringJoint;

	public RevoluteJoint rearWheelJoint;
	private RevoluteJointDef revoluteJointDefSaari_poljin;
	private RevoluteJointDef revoluteJointDefHead;
	public RevoluteJoint bikerHeadJoint;

	//isot vektorit
	private Vector2 saariBody2Position;
	private Vector2 runkoPosition;
	private Vector2 headBodyPosition;
	private Vector2 bikerBodyPosition;
	private Vector2 jalkaBodyPosition;
	private Vector2 jalkaBody2Position;
	private Vector2 saariBodyPosition;
	private Vector2 olkaVarsiBodyPosition ;
	private Vector2 kampiBodyPosition;
	private Vector2 kasiVarsiBodyPosition;
	private Vector2 eturengasPosition;
	private Vector2 takarengasPosition;
	private Vector2 frontSuspensionBodyPosition;

	private TextureAtlas.AtlasRegion torsoRegion;
	private TextureAtlas.AtlasRegion headRegion;
	private TextureAtlas.AtlasRegion olkaRegion;
	private TextureAtlas.AtlasRegion kasiRegion;
	private TextureAtlas.AtlasRegion reisiRegion;
	private TextureAtlas.AtlasRegion saariRegion;
	private TextureAtlas.AtlasRegion trunkRegion;
	private TextureAtlas.AtlasRegion frontForkRegion;
	private TextureAtlas.AtlasRegion wheelRearRegion;
	private TextureAtlas.AtlasRegion wheelFrontRegion;
	private TextureAtlas.AtlasRegion kampiRegion;


	//pienet muuttujat
	public Body frontSuspensionBody;
	/**
	 * Set by setVariables and setTrunkImpulse but not read in this class. For "Ultimate" the
	 * torque is 1080 * 5.36 = 5788.8 and the speed 52.
	 */
	public float wheelTorque, wheelSpeed, trunkImpulse;
	private float trunkDensity, trunk1x, trunk1y, trunk2x, trunk2y, trunk3x, trunk3y, trunk4x, trunk4y;
	private float wheelRearRadius, wheelFrontRadius, wheelFrontDensity, wheelFriction, wheelRearDensity, runkoWidth, runkoHeight, rearwheelPosX, rearwheelPosY, frontwheelPosX, frontwheelPosY,runkoKasiVarsiX, runkoKasiVarsiY, runkoBikerX, runkoBikerY, frontSuspensionWidth, frontSuspensionHeight, frontSuspensionPosX, frontSuspensionPosY, frontSuspensionDensity, frontSuspensionInSusp, frontSuspensionOutSusp, frontSuspensionlocalAnchorAx, frontSuspensionlocalAnchorAy, frontSuspensionlocalAnchorBx, frontSuspensionlocalAnchorBy, frontSuspensionlocalAxisAx, frontSuspensionlocalAxisAy, frontSuspensionAngle, crankLocalAnchorAx, crankLocalAnchorAy, rearwheelLocalAnchorAx, rearwheelLocalAnchorAy;



	//konstruktori
	public Bike(WorldController worldController, String bikeSelection, World world, float bikeX, float bikeY){

		// These assignments must come before setVariables, which reads bikeSelection and, through
		// setTrunkImpulse, worldController.
		this.worldController = worldController;
		this.bikeSelection = bikeSelection;
		this.world = world;
		this.bikeX = bikeX;
		this.bikeY = bikeY;

		// createBike reads every radius, vertex and anchor that setVariables sets; without that
		// call all of them would be zero.
		setVariables();
		createBike();
	}

		/**
		 * Creates runko and both wheels, the crank with two poljin bodies, and the biker segments,
		 * each tied on by a joint. Each jalka/saari chain forms a closed loop from bikerBody
		 * through a poljin body and the crank back to runko. kasiVarsiBody is pinned both to
		 * olkaVarsiBody and to runko, so crank and trunk motion moves the biker.
		 */
		public void createBike(){

			//getting texture regions
			torsoRegion = Assets.instance.game_runningAtlas.findRegion("torso");
			headRegion = Assets.instance.game_runningAtlas.findRegion("head");
			olkaRegion = Assets.instance.game_runningAtlas.findRegion("olkavarsi");
			kasiRegion = Assets.instance.game_runningAtlas.findRegion("kasivarsi");
			reisiRegion = Assets.instance.game_runningAtlas.findRegion("reisi");
			saariRegion = Assets.instance.game_runningAtlas.findRegion("saari");
			trunkRegion = Assets.instance.game_runningAtlas.findRegion("trunk");
			frontForkRegion = Assets.instance.game_runningAtlas.findRegion("front_fork");
			wheelRearRegion = Assets.instance.game_runningAtlas.findRegion("wheel_rear");
			wheelFrontRegion = Assets.instance.game_runningAtlas.findRegion("wheel_front");
			kampiRegion = Assets.instance.game_runningAtlas.findRegion("crank");

			//määritellään frametilasta runko

			runkoWidth = trunkRegion.getRegionWidth() / 19;
			// getRegionWidth and getRegionHeight return int, so both divisions by 19 are integer
			// divisions that drop the remainder before widening to float: a 200-pixel region gives
			// 10, not 10.53.
			runkoHeight = trunkRegion.getRegionHeight() / 19;

			//välimuuttujia
			BodyDef bodyDef;
			FixtureDef fixtureDef;

			//takar
			rengasClass = new Wheel();
			// The wheel spawns at the bike origin plus the wheel offset. Its centre matches the
			// rear joint anchor below, because that anchor uses the same offset in runko-local
			// space.
			takarengas = rengasClass.create(world, bikeX + rearwheelPosX, bikeY + rearwheelPosY, wheelRearRadius, wheelRearDensity,wheelFriction, (short) -1);
			Array<String> arrTakarengas = new Array<String>();
			// A one-element string array as user data gives the body a tag that can be read from
			// the Body itself; the front wheel and headBody get the same treatment.
			arrTakarengas.add("RWHEEL");
			takarengas.setUserData(arrTakarengas);

			//etur
			eturengas = rengasClass.create(world, bikeX + frontwheelPosX, bikeY + frontwheelPosY, wheelFrontRadius, wheelFrontDensity,wheelFriction, (short) -1);
			Array<String> arrEturengas = new Array<String>();
			arrEturengas.add("FWHEEL");
			eturengas.setUserData(arrEturengas);

			//trunk vertices
			Vector2[] runko_vertices = new Vector2[4];
			// Trunk outline in runko-local coordinates, already scaled by k in setVariables.
			// Vertex one is also the crank pivot.
			runko_vertices[0] = new Vector2(trunk1x, trunk1y);
			runko_vertices[1] = new Vector2(trunk2x, trunk2y);
			runko_vertices[2] = new Vector2(trunk3x, trunk3y);
			runko_vertices[3] = new Vector2(trunk4x, trunk4y);

			//runko
			bodyDef = new BodyDef();
			bodyDef.type = BodyDef.BodyType.DynamicBody;
			bodyDef.position.set(bikeX,bikeY);
			runko = world.createBody(bodyDef);
			PolygonShape shape = new PolygonShape();
			shape.set(runko_vertices);
			fixtureDef = new FixtureDef();
			fixtureDef.shape = shape;
			fixtureDef.density = trunkDensity;
			// A negative group index stops this fixture from colliding with any other fixture in
			// group -1.
			fixtureDef.filter.groupIndex = -1;
			runko.createFixture(fixtureDef);
			// createFixture copies the shape, so the native shape can be freed right after.
			shape.dispose();


			//takarengasjoint
			revoluteJointDefTakarengas = new RevoluteJointDef();
			revoluteJointDefTakarengas.bodyA = runko;
			revoluteJointDefTakarengas.bodyB = takarengas;
			// The motor is enabled, but this code sets neither its speed nor its max torque, so
			// both stay at the def defaults on rearWheelJoint.
			revoluteJointDefTakarengas.enableMotor = true;
			revoluteJointDefTakarengas.collideConnected = false;
			revoluteJointDefTakarengas.localAnchorA.set(rearwheelLocalAnchorAx,rearwheelLocalAnchorAy);
			revoluteJointDefTakarengas.localAnchorB.set(0,0);
			rearWheelJoint = (RevoluteJoint) world.createJoint(revoluteJointDefTakarengas);

			// The branch only decides what the front wheel hangs from: a sliding fork body or
			// runko itself.
			if(frontSuspension){

				// keuli suspension valmistelu
				frontSuspensionBody = box.create(world, bikeX + frontSuspensionPosX , bikeY + frontSuspensionPosY, frontSuspensionWidth, frontSuspensionHeight, frontSuspensionDensity, (short) -1, true, 0.1f);

				//jousti
				PrismaticJointDef prismaticJointDef = new PrismaticJointDef();
				prismaticJointDef.bodyA = runko;
				prismaticJointDef.bodyB = frontSuspensionBody;
				prismaticJointDef.collideConnected = false;
				// The slide axis (0.69, -1.76) is in runko-local space and is normalised by Box2D,
				// so only its direction matters.
				prismaticJointDef.localAxisA.set(frontSuspensionlocalAxisAx, frontSuspensionlocalAxisAy);
				// Converts the fork angle from degrees to radians (pi / 180): 21.5 degrees gives
				// about 0.375.
				prismaticJointDef.referenceAngle = frontSuspensionAngle * 0.017453292f;
				prismaticJointDef.localAnchorA.set(frontSuspensionlocalAnchorAx, frontSuspensionlocalAnchorAy);
				prismaticJointDef.localAnchorB.set(frontSuspensionlocalAnchorBx, frontSuspensionlocalAnchorBy);
				// Travel limits along the axis, scaled by k: from -0.9 * 1.75 = -1.575 up to 0.3 *
				// 1.75 = 0.525.
				prismaticJointDef.upperTranslation = frontSuspensionInSusp;
				prismaticJointDef.lowerTranslation = frontSuspensionOutSusp;
				prismaticJointDef.enableLimit = true;
				// Motor speed and max force stay zero here. updateSuspension sets both each time
				// it is called, and that is what gives the fork its spring.
				prismaticJointDef.enableMotor = true;
				frontSpringJoint = (PrismaticJoint)world.createJoint(prismaticJointDef);

				//etur keuli jointille
				revoluteJointDefEturengas = new RevoluteJointDef();
				revoluteJointDefEturengas.bodyA = frontSuspensionBody;
				revoluteJointDefEturengas.bodyB = eturengas;
				revoluteJointDefEturengas.maxMotorTorque = 7;
				revoluteJointDefEturengas.enableMotor = true;
				revoluteJointDefEturengas.collideConnected = false;
				// The y offset is negated relative to the trunk case, so the wheel anchor sits
				// below the fork body's centre in its local frame.
				revoluteJointDefEturengas.localAnchorA.set(frontwheelPosX, -frontwheelPosY);
				revoluteJointDefEturengas.localAnchorB.set(0,0);
				frontWheelJoint = (RevoluteJoint) world.createJoint(revoluteJointDefEturengas);

			}else{

				//eturengasjoint ilman suspaa
				revoluteJointDefEturengas = new RevoluteJointDef();
				revoluteJointDefEturengas.bodyA = runko;
				revoluteJointDefEturengas.bodyB = eturengas;
				revoluteJointDefEturengas.maxMotorTorque = 7;
				revoluteJointDefEturengas.enableMotor = true;
				revoluteJointDefEturengas.collideConnected = false;
				revoluteJointDefEturengas.localAnchorA.set(frontwheelPosX, frontwheelPosY);
				revoluteJointDefEturengas.localAnchorB.set(0,0);
				frontWheelJoint = (RevoluteJoint) world.createJoint(revoluteJointDefEturengas);
			}

			//kampi
			kampiBody = box.create(world, bikeX+crankLocalAnchorAx, bikeY+crankLocalAnchorAy, 0.1f*k, 1.0f*k, 0.5f, (short) -1, true, 0.1f);
			// The crank is joined to runko at trunk vertex one. Its motor keeps the default zero
			// speed, so with 7 max torque it only resists turning until a speed is set on
			// runkoKampiJoint.
			revoluteJointDefKampi = new RevoluteJointDef();
			revoluteJointDefKampi.bodyA = runko;
			revoluteJointDefKampi.bodyB = kampiBody;
			revoluteJointDefKampi.maxMotorTorque = 7;
			revoluteJointDefKampi.enableMotor = true;
			revoluteJointDefKampi.collideConnected = false;
			revoluteJointDefKampi.localAnchorA.set(crankLocalAnchorAx, crankLocalAnchorAy);
			revoluteJointDefKampi.localAnchorB.set(0,0);
			runkoKampiJoint = (RevoluteJoint) world.createJoint(revoluteJointDefKampi);

			//poljin
			poljinBody = box.create(world, bikeX , bikeY, 0.4f*k, 0.1f*k , 0.5f, (short) -1, true, 0.1f);
			revoluteJointDefPoljin = new RevoluteJointDef();
			revoluteJointDefPoljin.bodyA = kampiBody;
			revoluteJointDefPoljin.bodyB = poljinBody;
			revoluteJointDefPoljin.maxMotorTorque = 30;
			revoluteJointDefPoljin.motorSpeed = 0f ;
			revoluteJointDefPoljin.enableMotor = true;
			revoluteJointDefPoljin.collideConnected = false;
			// The two poljin bodies attach to opposite ends of the crank, (0, -k) here and (0, +k)
			// for poljinBody2, so they stay half a turn apart. Both spawn at the bike origin, and
			// the joint solver pulls them onto these anchors.
			revoluteJointDefPoljin.localAnchorA.set(0.0f*k, -1.0f*k);
			revoluteJointDefPoljin.localAnchorB.set(0,0);
			world.createJoint(revoluteJointDefPoljin);

			//poljin2
			poljinBody2 = box.create(world, bikeX , bikeY, 0.4f*k, 0.1f*k , 0.5f, (short) -1, true, 0.1f);
			revoluteJointDefPoljin2 = new RevoluteJointDef();
			revoluteJointDefPoljin2.bodyA = kampiBody;
			revoluteJointDefPoljin2.bodyB = poljinBody2;
			// The max torque here is 3, against 30 on the first pedal joint, so poljinBody2 turns
			// far more freely relative to the crank.
			revoluteJointDefPoljin2.maxMotorTorque = 3;
			revoluteJointDefPoljin2.motorSpeed = 0f ;
			revoluteJointDefPoljin2.enableMotor = true;
			revoluteJointDefPoljin2.collideConnected = false;
			revoluteJointDefPoljin2.localAnchorA.set(0.0f*k,1.0f*k);
			revoluteJointDefPoljin2.localAnchorB.set(0,0);
			world.createJoint(revoluteJointDefPoljin2);

			//biker spawn offset
			float Xoffset = 2.0F;
			// bikerBody, headBody and the jalka and saari bodies are spawned consistent with one
			// another but shifted by (2, 4) from the runko anchor. The joints drag the group onto
			// runko once the world steps.
			float Yoffset = 4.0F;

			//runkobiker
			bikerBody = box.create(world, bikeX + (runkoBikerX) + Xoffset, bikeY + runkoBikerY+1.5f*k + Yoffset, 0.8f*k, 1.5f*k, 0.15f, (short) -1, true, 0.1f);

			//runkojoint
			revoluteJointDefKuski = new RevoluteJointDef();
			revoluteJointDefKuski.bodyA = runko;
			revoluteJointDefKuski.bodyB = bikerBody;
			// Limits are in radians, -0.6 to 0.15. The positive motor speed, with up to 500
			// torque, pushes bikerBody toward the 0.15 upper limit, so it rests there unless a
			// larger load bends it back.
			revoluteJointDefKuski.upperAngle = 0.15f;
			revoluteJointDefKuski.lowerAngle = -0.6f;
			revoluteJointDefKuski.enableLimit = true;
			revoluteJointDefKuski.enableMotor = true;
			revoluteJointDefKuski.maxMotorTorque = 500;
			revoluteJointDefKuski.motorSpeed = 2f;
			revoluteJointDefKuski.collideConnected = false;
			// Anchor B is 1.5k below bikerBody's centre, its lower end, and is pinned to runko at
			// (runkoBikerX, runkoBikerY).
			revoluteJointDefKuski.localAnchorA.set(runkoBikerX, runkoBikerY);
			revoluteJointDefKuski.localAnchorB.set(0.0f*k, -1.5f*k);
			runkoBikerJoint = (RevoluteJoint) world.createJoint(revoluteJointDefKuski);

			//olkavarsi
			olkaVarsiBody = box.create(world, bikeX + runkoKasiVarsiX-2.2f*k, bikeY + runkoKasiVarsiY +1.2f*k, 0.2f*k, 1.2f*k, 0.15f, (short) -1, true, 0.1f);

			//olkavarsi jointti
			revoluteJointDefOlkaVarsi = new RevoluteJointDef();
			// olkaVarsiBody hangs from bikerBody's anchor 1.2k above its centre and may swing from
			// 0 to 3.2 radians relative to it.
			revoluteJointDefOlkaVarsi.bodyA = bikerBody;
			revoluteJointDefOlkaVarsi.bodyB = olkaVarsiBody;
			revoluteJointDefOlkaVarsi.upperAngle = 3.2f;
			revoluteJointDefOlkaVarsi.lowerAngle = 0f;
			revoluteJointDefOlkaVarsi.enableLimit = true;
			revoluteJointDefOlkaVarsi.collideConnected = false;
			revoluteJointDefOlkaVarsi.localAnchorA.set(0.0f*k, 1.2f*k);
			revoluteJointDefOlkaVarsi.localAnchorB.set(0.0f*k, 1.1f*k);
			world.createJoint(revoluteJointDefOlkaVarsi);

			//kasiVarsiBody
			kasiVarsiBody = box.create(world, bikeX + runkoKasiVarsiX-1.1f*k, bikeY + runkoKasiVarsiY, 1.1f*k, 0.2f*k, 0.15f, (short) -1, true, 0.1f);

			//kasi-jos-jointti
			revoluteJointDefKasiVarsi = new RevoluteJointDef();
			// The elbow range, -1.2 to 0.1 radians, lets kasiVarsiBody fold almost only one way
			// against olkaVarsiBody.
			revoluteJointDefKasiVarsi.bodyA = olkaVarsiBody;
			revoluteJointDefKasiVarsi.bodyB = kasiVarsiBody;
			revoluteJointDefKasiVarsi.upperAngle = 0.1f;
			revoluteJointDefKasiVarsi.lowerAngle = -1.2f;
			revoluteJointDefKasiVarsi.enableLimit = true;
			revoluteJointDefKasiVarsi.collideConnected = false;
			revoluteJointDefKasiVarsi.localAnchorA.set(0.0f*k, -1.2f*k);
			revoluteJointDefKasiVarsi.localAnchorB.set(-1.1f*k, 0.0f*k);
			world.createJoint(revoluteJointDefKasiVarsi);

			//kasi-runko jointti
			revoluteJointDefKasiRunko = new RevoluteJointDef();
			revoluteJointDefKasiRunko.bodyA = runko;
			revoluteJointDefKasiRunko.bodyB = kasiVarsiBody;
			revoluteJointDefKasiRunko.collideConnected = false;
			// Closes the arm loop by pinning kasiVarsiBody's +1.1k end to runko. That body spawns
			// 1.1k left of this anchor, so the end already sits on it. Its -1.1k end meets
			// olkaVarsiBody's -1.2k end at runkoKasiVarsiX - 2.2k, runkoKasiVarsiY.
			revoluteJointDefKasiRunko.localAnchorA.set(runkoKasiVarsiX, runkoKasiVarsiY);
			revoluteJointDefKasiRunko.localAnchorB.set(1.1f*k, 0.0f*k);
			runkoKasiJoint =(RevoluteJoint) world.createJoint(revoluteJointDefKasiRunko);

			//head
			headBody = box.create(world, bikeX + runkoBikerX +Xoffset, bikeY + runkoBikerY + 4.3f*k + Yoffset, 0.8f*k, 1.3f*k, 0.15f, (short) -1, true, 0.1f);
			Array<String> arrHEAD = new Array<String>();
			arrHEAD.add("HEAD");
			headBody.setUserData(arrHEAD);

			//pään jointti
			revoluteJointDefHead = new RevoluteJointDef();
			// Like the bikerBody joint, a positive motor speed of 2 with up to 100 torque holds
			// headBody at its 0.17 radian upper limit.
			revoluteJointDefHead.bodyA = bikerBody;
			revoluteJointDefHead.bodyB = headBody;
			revoluteJointDefHead.upperAngle = 0.17f;
			revoluteJointDefHead.lowerAngle = -0.15f;
			revoluteJointDefHead.enableLimit = true;
			revoluteJointDefHead.enableMotor = true;
			revoluteJointDefHead.maxMotorTorque = 100;
			revoluteJointDefHead.motorSpeed = 2f;
			revoluteJointDefHead.collideConnected = false;
			revoluteJointDefHead.localAnchorA.set(0.0f*k, 1.6f*k);
			revoluteJointDefHead.localAnchorB.set(0.0f*k, -1.3f*k);
			bikerHeadJoint = (RevoluteJoint) world.createJoint(revoluteJointDefHead);

			//jalkaBody
			jalkaBody = box.create(world, bikeX + runkoBikerX + Xoffset, bikeY + runkoBikerY - 1.5f*k+Yoffset, 0.4f*k, 1.5f*k, 0.1f, (short) -1, true, 0.1f);

			//jalkaJoint
			revoluteJointDefJalka = new RevoluteJointDef();
			revoluteJointDefJalka.bodyA = bikerBody;
			revoluteJointDefJalka.bodyB = jalkaBody;
			// Both jalka joints use this same 0.2 to 2.2 radian range, and both bodies spawn at
			// the same spot, so the two chains differ only through their poljin anchors.
			revoluteJointDefJalka.upperAngle = 2.2f;
			revoluteJointDefJalka.lowerAngle = 0.2f;
			revoluteJointDefJalka.enableLimit = true;
			revoluteJointDefJalka.collideConnected = false; //ei törmätä
			revoluteJointDefJalka.localAnchorA.set(0.0f*k, -1.5f*k);
			revoluteJointDefJalka.localAnchorB.set(0.0f*k, 1.5f*k);
			world.createJoint(revoluteJointDefJalka);

			//saaribody
			saariBody = box.create(world, bikeX + runkoBikerX + Xoffset, bikeY + runkoBikerY  - 4.6f*k+Yoffset, 0.3f*k, 1.6f*k, 0.1f, (short) -1, true, 0.1f);
			//saari-jalka-jointti
			revoluteJointDefSaari = new RevoluteJointDef();
			revoluteJointDefSaari.bodyA = jalkaBody;
			revoluteJointDefSaari.bodyB = saariBody;
			// The range is entirely negative, -2.5 to -0.1 radians, so saariBody bends only one
			// way relative to jalkaBody.
			revoluteJointDefSaari.upperAngle = -0.1f;
			revoluteJointDefSaari.lowerAngle = -2.5f;
			revoluteJointDefSaari.enableLimit = true;
			revoluteJointDefSaari.collideConnected = false; //ei törmää
			revoluteJointDefSaari.localAnchorA.set(0.0f*k, -1.5f*k);
			revoluteJointDefSaari.localAnchorB.set(0.0f*k, 1.6f*k);
			world.createJoint(revoluteJointDefSaari);

			//saaripoljin jointti
			revoluteJointDefSaari_poljin = new RevoluteJointDef();
			// Pins saariBody's lower end (1.6k below its centre) to poljinBody's centre. This
			// closes the loop through the crank and runko, so crank rotation drives the whole
			// chain.
			revoluteJointDefSaari_poljin.bodyA = poljinBody;
			revoluteJointDefSaari_poljin.bodyB = saariBody;
			revoluteJointDefSaari_poljin.collideConnected = false;
			revoluteJointDefSaari_poljin.localAnchorA.set(0f, 0f);
			revoluteJointDefSaari_poljin.localAnchorB.set(0.0f*k, -1.6f*k);
			poljinJalkaJoint = (RevoluteJoint) world.createJoint(revoluteJointDefSaari_poljin);

			//jalkabody2
			jalkaBody2 = box.create(world, bikeX + runkoBikerX + Xoffset, bikeY + runkoBikerY - 1.5f*k+Yoffset, 0.4f*k, 1.5f*k, 0.1f, (short) -1, true, 0.1f);

			//jalkajoint2
			revoluteJointDefJalka2 = new RevoluteJointDef();
			revoluteJointDefJalka2.bodyA = bikerBody;
			revoluteJointDefJalka2.bodyB = jalkaBody2;
			revoluteJointDefJalka2.upperAngle = 2.2f;
			revoluteJointDefJalka2.lowerAngle = 0.2f;
			revoluteJointDefJalka2.enableLimit = true;
			revoluteJointDefJalka2.collideConnected = false;
			revoluteJointDefJalka2.localAnchorA.set(0.0f*k, -1.5f*k);
			revoluteJointDefJalka2.localAnchorB.set(0.0f*k, 1.5f*k);
			world.createJoint(revoluteJointDefJalka2);

			//saaribody2
			saariBody2 = box.create(world, bikeX + runkoBikerX + Xoffset, bikeY + runkoBikerY  - 4.6f*k+Yoffset, 0.3f*k, 1.6f*k, 0.1f, (short) -1, true, 0.1f);
			//saari-jalka-jointti2
			revoluteJointDefSaari2 = new RevoluteJointDef();
			revoluteJointDefSaari2.bodyA = jalkaBody2;
			revoluteJointDefSaari2.bodyB = saariBody2;
			revoluteJointDefSaari2.upperAngle = -0.1f;
			revoluteJointDefSaari2.lowerAngle = -2.5f;
			revoluteJointDefSaari2.enableLimit = true;
			revoluteJointDefSaari2.collideConnected = false;
			revoluteJointDefSaari2.localAnchorA.set(0.0f*k, -1.5f*k);
			revoluteJointDefSaari2.localAnchorB.set(0.0f*k, 1.6f*k);
			world.createJoint(revoluteJointDefSaari2);

			//saaripoljin jointti2
			revoluteJointDefSaari_poljin2 = new RevoluteJointDef();
			// Same link for the second chain, on poljinBody2 at the opposite crank end.
			revoluteJointDefSaari_poljin2.bodyA = poljinBody2;
			revoluteJointDefSaari_poljin2.bodyB = saariBody2;
			revoluteJointDefSaari_poljin2.collideConnected = false;
			revoluteJointDefSaari_poljin2.localAnchorA.set(0f, 0f);
			revoluteJointDefSaari_poljin2.localAnchorB.set(0.0f*k, -1.6f*k);
			poljinJalka2Joint = (RevoluteJoint) world.createJoint(revoluteJointDefSaari_poljin2);



	}

	//luodaan moottori bikerille
	public void createBikerJoints(){
		// Creates a fresh runko-to-bikerBody joint with the same settings as createBike and stores
		// it in runkoBikerJoint. It destroys no earlier joint, so calling it while the first one
		// exists leaves two joints between the same bodies.
		revoluteJointDefKuski = new RevoluteJointDef();
		revoluteJointDefKuski.bodyA = runko;
		revoluteJointDefKuski.bodyB = bikerBody;
		revoluteJointDefKuski.upperAngle = 0.15f;
		revoluteJointDefKuski.lowerAngle = -0.6f;
		revoluteJointDefKuski.enableLimit = true;
		revoluteJointDefKuski.enableMotor = true;
		revoluteJointDefKuski.maxMotorTorque = 500;
		revoluteJointDefKuski.motorSpeed = 2f;
		revoluteJointDefKuski.collideConnected = false;
		revoluteJointDefKuski.localAnchorA.set(runkoBikerX, runkoBikerY);
		revoluteJointDefKuski.localAnchorB.set(0.0f*k, -1.5f*k);
		runkoBikerJoint = (RevoluteJoint) world.createJoint(revoluteJointDefKuski);
	}

	//asetetaan runkoimpulssi
	public void setTrunkImpulse(){
		// The default of 9 covers levels outside 1 to 4 and equals level 4.
		int taso = 9;

		if(worldController.wheelieAssistLevel ==1){
			taso=30;
		}else if(worldController.wheelieAssistLevel ==2){
			taso=14;
		}else if(worldController.wheelieAssistLevel ==3){
			taso=11;
		}else if(worldController.wheelieAssistLevel ==4){
			taso=9;
		}

		// taso / 2 is integer division. Level 1: 30 / 2 = 15, (15 + 22) * 5.36 = 198.32. Level 2:
		// 7 + 22 = 29, giving 155.44. Level 3: 5 + 22 = 27, giving 144.72. Level 4: 4 + 22 = 26,
		// giving 139.36.
		trunkImpulse = (taso/2 +22)*5.36f;
	}

	/**
	 * Every distance is multiplied by k here, so createBike uses the values as given. Densities
	 * and friction are not scaled.
	 */
	private void setVariables(){

		//tallennetaan joustin valinta

		if(bikeSelection.equals("Ultimate")){

			// Turning this on makes createBike add the fork body and prismatic joint, makes render
			// draw the fork, and lets updateSuspension act.
			frontSuspension = true;

			//tallennetaan muuttujiin....
			int taso = 9;

			//fysiikkaa koskevat muuttujat
			wheelTorque = (1080*5.36f);
			wheelSpeed = 52;
			// Reads worldController.wheelieAssistLevel, so the level must already be set when the
			// bike is built. A later change takes effect only after another call.
			setTrunkImpulse();

			// All four values derive from the local taso of 9: trunk 0.3 - 0.135 = 0.165, rear
			// wheel 0.14 - 0.045 = 0.095, front wheel 0.15 - 0.045 = 0.105, friction 0.24 + 0.9 =
			// 1.14.
			trunkDensity = 0.3f-taso*0.015f;
			wheelRearDensity = 0.14f-taso*0.005f;
			wheelFrontDensity = 0.15f-taso*0.005f;
			wheelFriction = 0.24f+taso*0.1f;

			//geometriaa koskevat muuttujat

			//säteet
			wheelRearRadius = 2.6f*k;
			wheelFrontRadius = 2.6f*k;

			//runko
			trunk1x = (k)*-0.12f;
			trunk1y = (k)*-1.6f;
			trunk2x = (k)*3.17f;
			trunk2y = (k)*2.06f;
			trunk3x = (k)*3.12f;
			trunk3y = (k)*3.18f;
			trunk4x = (k)*-2.3f;
			trunk4y = (k)*3.28f;

			//takarengas
			rearwheelPosX = -3.25f*(k);
			rearwheelPosY = -1.13f*(k);
			// The rear joint anchor reuses the spawn offset, so at creation the axle lies on the
			// wheel centre.
			rearwheelLocalAnchorAx = rearwheelPosX;
			rearwheelLocalAnchorAy = rearwheelPosY;

			//etureng
			frontwheelPosX = 0.05f*k;
			frontwheelPosY = 0.975f*k;

			//keulit suspension muuttujat
			frontSuspensionWidth = 0.2f*k;
			frontSuspensionHeight = 1.6f*k;
			frontSuspensionPosX = 3.9f*k;
			frontSuspensionPosY = 1.00f*k;
			frontSuspensionDensity = 4f;
			// InSusp becomes the prismatic upperTranslation (0.525) and OutSusp the
			// lowerTranslation (-1.575).
			frontSuspensionInSusp = 0.3f*k;
			frontSuspensionOutSusp = -0.9f*k;
			frontSuspensionlocalAnchorAx = 3.3f*k;
			frontSuspensionlocalAnchorAy = 1.6f*k;
			frontSuspensionlocalAnchorBx = 0.0f*k;
			frontSuspensionlocalAnchorBy = 1.6f*k;
			frontSuspensionlocalAxisAx = 0.69f;
			frontSuspensionlocalAxisAy = -1.76f;
			// In degrees; createBike converts it to radians for the joint's reference angle.
			frontSuspensionAngle = 21.5f;

			//kampimuuttujat
			crankLocalAnchorAx = k*-0.12f;
			// Same point as trunk vertex one, (-0.12k, -1.6k), so the crank turns about that
			// corner of runko.
			crankLocalAnchorAy = k*-1.6f;

			//runkokasi
			runkoKasiVarsiX = 3.27f*k;
			runkoKasiVarsiY = 3.18f*k;

			//runkobiker
			runkoBikerX = -1.65f*k;
			// This is the bikerBody anchor on runko; the biker's body, head and jalka/saari bodies
			// all spawn relative to it.
			runkoBikerY = 3.1f*k;

		}
	}

	/**
	 * Draws back to front, so later parts cover earlier ones: the second jalka/saari pair, one
	 * crank arm, the wheels, the trunk, the fork, the other crank arm, then the head, torso, first
	 * pair and arms. The tint follows worldController's driver, bike and wheel colours and is
	 * reset to white at the end, so later batch draws are untinted.
	 */
	public void render (SpriteBatch batch){

		//määritellään vektorit
		jalkaBody2Position = jalkaBody2.getPosition();
		// Positions are re-read every frame before any drawing, so all parts are drawn from the
		// same physics state.
		saariBody2Position = saariBody2.getPosition();
		kampiBodyPosition = kampiBody.getPosition();
		eturengasPosition = eturengas.getPosition();
		takarengasPosition = takarengas.getPosition();
		runkoPosition = runko.getPosition();
		headBodyPosition = headBody.getPosition();
		bikerBodyPosition = bikerBody.getPosition();
		jalkaBodyPosition = jalkaBody.getPosition();
		saariBodyPosition = saariBody.getPosition();
		olkaVarsiBodyPosition = olkaVarsiBody.getPosition();
		kasiVarsiBodyPosition = kasiVarsiBody.getPosition();
		// The fork position is read only when the fork exists, since frontSuspensionBody is
		// otherwise null.
		if(frontSuspension){
			frontSuspensionBodyPosition = frontSuspensionBody.getPosition();
		}



		//<jalannerja>
		batch.setColor(worldController.colorDriver);
		// Each draw subtracts the origin from the body position, so the body centre lands on the
		// sprite's rotation origin. Angles go from radians to degrees by 57.29 (about 180 / pi),
		// and the -90 turns the region a quarter turn against the body angle.
		batch.draw(reisiRegion, jalkaBody2Position.x-4.8f, jalkaBody2Position.y-4.2f, 4.8f,4.2f, 9.45f,9.45f,1,1, jalkaBody2.getAngle()*57.29f-90, false);
		batch.draw(saariRegion, saariBody2Position.x-4.65f, saariBody2Position.y-4.55f, 4.65f,4.55f, 9.275f,9.275f,1,1, saariBody2.getAngle()*57.29f-90, false);
		batch.setColor(worldController.colorBike);
		// This crank draw uses 90 + angle, while the later one uses angle - 90. The two are 180
		// degrees apart, so one region draws both ends of the crank.
		batch.draw(kampiRegion, kampiBodyPosition.x-1.55f,kampiBodyPosition.y-2.2f,1.55f,2.2f,4.55f,4.55f,1,1,(90+kampiBody.getAngle()*57.29f), false);
		//<rengasbody>
		batch.setColor(worldController.colorWheels);
		// Wheel sprites are 2.22 times the radius, scaled by 0.95: radius 4.55 gives 10.10, drawn
		// at about 9.60 against a 9.1 physical diameter. The origin is half the size, so they spin
		// about their centre.
		batch.draw(wheelFrontRegion, eturengasPosition.x - (wheelFrontRadius*2.22f)/2 ,
				eturengasPosition.y -(wheelFrontRadius*2.22f)/2 , (wheelFrontRadius*2.22f)/2 , (wheelFrontRadius*2.22f)/2 , 2.22f*wheelFrontRadius , 2.22f*wheelFrontRadius , 0.95f, 0.95f, 57.29f*eturengas.getAngle(), false);
		batch.draw(wheelRearRegion, takarengasPosition.x - (wheelRearRadius*2.22f)/2 ,
				takarengasPosition.y - (wheelRearRadius*2.22f)/2 , (wheelRearRadius*2.22f)/2 , (wheelRearRadius*2.22f)/2 , 2.22f*wheelRearRadius , 2.22f*wheelRearRadius , 0.95f, 0.95f, 57.29f*takarengas.getAngle(), false);
		batch.setColor(worldController.colorBike);
		// Width and height are passed as runkoHeight and runkoWidth, swapped relative to the
		// region's own size, to pair with the -90 rotation.
		batch.draw(trunkRegion, runkoPosition.x  - runkoHeight/2, runkoPosition.y  - runkoWidth/2, (runkoHeight/2) , (runkoWidth/2), runkoHeight , runkoWidth ,1 ,1 ,((runko.getAngle()*57.29f)-90), false);
		//<frontfork>
		if(frontSuspension){
			// frontSuspensionBodyPosition is current here only because the same flag gated its
			// read above.
			batch.draw(frontForkRegion, frontSuspensionBodyPosition.x - 2.853f,frontSuspensionBodyPosition.y - 2.8f,2.853f, 2.8f,5.6f, 5.6f,1,1, frontSuspensionBody.getAngle() * 57.29f -90, false);
		}
		batch.draw(kampiRegion, kampiBodyPosition.x-1.55f,kampiBodyPosition.y-2.2f,1.55f,2.2f,4.55f,4.55f,1,1,(kampiBody.getAngle()*57.29f-90), false);
		batch.setColor(worldController.colorDriver);
		//<head>
		batch.draw(headRegion, headBodyPosition.x-4.375f, headBodyPosition.y-4f, 4.375f,4, 8.05f,8.05f,1,1, headBody.getAngle()*57.29f-90, false);
		//<torso>
		batch.draw(torsoRegion, bikerBodyPosition.x-5.1f, bikerBodyPosition.y-4.7f, 5.1f,4.7f, 9.7f,9.625f,1,1,  bikerBody.getAngle()*57.29f-90 , false);
		//<jalannerja>
		batch.draw(reisiRegion, jalkaBodyPosition.x-5, jalkaBodyPosition.y-4.2f, 5,4.2f, 9.45f,9.45f,1,1, jalkaBody.getAngle()*57.29f-90, false);
		batch.draw(saariRegion, saariBodyPosition.x-4.65f, saariBodyPosition.y-4.55f, 4.65f,4.55f, 9.275f,9.275f,1,1, saariBody.getAngle()*57.29f-90, false);
		//kädet
		batch.draw(olkaRegion, olkaVarsiBodyPosition.x-3.1f, olkaVarsiBodyPosition.y-2.5f, 3.1f , 2.5f ,6.3f , 6.3f , 1,1,((olkaVarsiBody.getAngle())*57.29f-90), false);
		// The forearm is the only part drawn without the -90 offset, so its region follows the
		// body angle directly.
		batch.draw(kasiRegion, kasiVarsiBodyPosition.x-3.4f, kasiVarsiBodyPosition.y-2.5f, 3.4f , 2.5f ,6.3f , 6.3f , 1,1,(57.29f*kasiVarsiBody.getAngle()), false);

		//---reset colour----
		batch.setColor(1,1,1,1);
	}

	public void updateSuspension() {

		if(frontSuspension){
			// The motor force grows with the square of fork travel. At 0 it is 380; at -0.5 it is
			// 380 + 1400 * 0.25 = 730; at the -1.575 limit it is about 3853.
			frontSpringJoint.setMaxMotorForce( 380f + Math.abs(1400 * (float)Math.pow(frontSpringJoint.getJointTranslation(), 2 )));
			// The new speed pulls the translation back toward 0, and the 0.4 factor damps it. From
			// speed 0 at translation -0.5, it gives (0 + 10) * 0.4 = 4. Each call keeps only 40%
			// of the previous speed, so the response depends on calling this once per world step.
			frontSpringJoint.setMotorSpeed((frontSpringJoint.getMotorSpeed() - 20f*(frontSpringJoint.getJointTranslation()))*0.4f);
		}
	}

    /**
     * Empty: the bodies and joints made in createBike stay in world after this call.
     */
    public void dispose() {
    }
}
