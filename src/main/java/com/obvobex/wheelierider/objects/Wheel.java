/*
 * Builds one Box2D wheel: a dynamic body at the given point with a single circle fixture, returned
 * and also stored in wheelBody.
 */
package com.obvobex.wheelierider.objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class Wheel {

    public Body wheelBody;

    /**
     * This always makes a dynamic circle body. wheelBody keeps only the latest body.
     */
    public Body create(World world, float posX, float posY, float radius, float density, float friction, short groupIndex){

        BodyDef renkaanDef = new BodyDef();
        renkaanDef.type = BodyDef.BodyType.DynamicBody;
        renkaanDef.position.set(posX, posY);
        wheelBody = world.createBody(renkaanDef);

        CircleShape renkaanShape = new CircleShape();
        renkaanShape.setRadius(radius);

        FixtureDef renkaanFixtureDef = new FixtureDef();
        renkaanFixtureDef.shape = renkaanShape;
        renkaanFixtureDef.density = density;
        renkaanFixtureDef.friction = friction;
        // Box2D never lets fixtures sharing a negative group index collide and always lets a
        // shared positive one collide; zero defers to category and mask bits.
        renkaanFixtureDef.filter.groupIndex = groupIndex;
        wheelBody.createFixture(renkaanFixtureDef);

        // The fixture keeps its own copy of the shape, so the native shape is freed here.
        renkaanShape.dispose();

        return wheelBody;
    }
}
