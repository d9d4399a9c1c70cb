/*
 * Builds a static right-triangle block for the level. Its user data has the same layout as Cube's,
 * with type GREEN_KOLMIO or RED_KOLMIO, which Level uses to pick the triangle image and its tint.
 */
package com.obvobex.wheelierider.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class Kolmio {

    public Body boxBody;
    /**
     * Density of the latest triangle, overwritten by each create call.
     */
    float density = 0.2f;

    public Body create(World world, int posX, int posY, int width, int height, short groupIndex, boolean green){
        Array userDataArray = new Array();
        String type = "GREEN_KOLMIO";

        if(green){
            type = "GREEN_KOLMIO";
            density = 0.1f;
        }else if(!green){
            type = "RED_KOLMIO";
            density = 0.3f;
        }

        userDataArray.add(type);
        userDataArray.add(posX); // int 1
        userDataArray.add(width); // int 2
        userDataArray.add(height); // int 3

        //Vector points
        Vector2 vertices[] = new Vector2[]{new Vector2(0-width, 0-height),new Vector2(width, height),new Vector2(width, 0-height)};



        BodyDef kolmioDef = new BodyDef();
        // Always static; Level passes no dynamic flag for triangles.
        kolmioDef.type = BodyDef.BodyType.StaticBody;
        kolmioDef.position.set(posX, posY);
        boxBody = world.createBody(kolmioDef);
        boxBody.setUserData(userDataArray);

        PolygonShape kolmioShape = new PolygonShape();
        kolmioShape.set(vertices);

        FixtureDef kolmioFixtureDef = new FixtureDef();
        kolmioFixtureDef.shape = kolmioShape;
        kolmioFixtureDef.density = density;
        kolmioFixtureDef.friction = 0.9f;
        kolmioFixtureDef.restitution = 0.0f;
        // The passed group index is used here; Level passes 1, the same group as static cubes.
        kolmioFixtureDef.filter.groupIndex = groupIndex;
        boxBody.createFixture(kolmioFixtureDef);

        kolmioShape.dispose();

        return boxBody;
    }
}
