/*
 * Builds one dynamic Box2D body with a single rectangular fixture, returns it and keeps it in
 * boxBody.
 */
package com.obvobex.wheelierider.objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Box {

    /**
     * Last body built; each create call overwrites it.
     */
    public Body boxBody;

    public Body create(World world, float posX, float posY, float width, float height, float density, short groupIndex, boolean dynamic, float friction){

        BodyDef palikkaDef = new BodyDef();
        palikkaDef.type = BodyDef.BodyType.DynamicBody;
        palikkaDef.position.set(posX, posY);
        boxBody = world.createBody(palikkaDef);

        PolygonShape palikkaShape = new PolygonShape();
        // setAsBox takes half extents, so the body is 2*width by 2*height, centred on (posX,
        // posY).
        palikkaShape.setAsBox(width, height);

        FixtureDef palikkaFixtureDef = new FixtureDef();
        palikkaFixtureDef.shape = palikkaShape;
        palikkaFixtureDef.density = density;
        palikkaFixtureDef.friction = friction;
        palikkaFixtureDef.filter.groupIndex = groupIndex;
        boxBody.createFixture(palikkaFixtureDef);

        // The fixture keeps its own copy of the shape, so the native shape can be freed here.
        palikkaShape.dispose();

        return boxBody;
    }
}
