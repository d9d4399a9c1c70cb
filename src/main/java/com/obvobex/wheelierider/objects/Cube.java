/*
 * Builds a static or dynamic rectangular block for the level. It tags the block with user data
 * that Level reads to draw the block and to remove it once passed. Green blocks are lighter
 * (density 0.1) than red ones (0.3).
 */
package com.obvobex.wheelierider.objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class Cube {

    public Body boxBody;
    /**
     * Density of the latest block, overwritten by each create call.
     */
    float density = 0.2f;

    public Body create(World world, int posX, int posY, int width, int height, short groupIndex, boolean green, boolean dynamic){
        // User data layout: [0] type string, [1] spawn x, [2] half width, [3] half height. Level
        // parses [1] to [3] back with Integer.valueOf.
        Array userDataArray = new Array();
        String type = "GREEN";
        int filterGroup;

        if(green){
            type = "GREEN";
            density = 0.1f;
        }else if(!green){
            type = "RED";
            density = 0.3f;
        }

        userDataArray.add(type);
        userDataArray.add(posX); // int 1
        userDataArray.add(width); // int 2
        userDataArray.add(height); // int 3

        BodyDef palikkaDef = new BodyDef();
        // The filter group follows the body type: dynamic blocks get group 2, static ones group 1.
        // In Box2D, fixtures sharing a positive group index always collide with each other.
        if(dynamic) {
            palikkaDef.type = BodyDef.BodyType.DynamicBody;
            filterGroup = 2;
        }else {
            palikkaDef.type = BodyDef.BodyType.StaticBody;
            filterGroup = 1;
        }
        palikkaDef.position.set(posX, posY);
        boxBody = world.createBody(palikkaDef);
        boxBody.setUserData(userDataArray);

        PolygonShape palikkaShape = new PolygonShape();
        // Half extents, so the block spans 2*width by 2*height around its position.
        palikkaShape.setAsBox(width, height);

        FixtureDef palikkaFixtureDef = new FixtureDef();
        palikkaFixtureDef.shape = palikkaShape;
        palikkaFixtureDef.density = density;
        palikkaFixtureDef.friction = 0.9f;
        palikkaFixtureDef.restitution = 0.0f;
        palikkaFixtureDef.filter.groupIndex = (short)filterGroup;
        boxBody.createFixture(palikkaFixtureDef);

        palikkaShape.dispose();

        return boxBody;
    }
}
