// Stand-in for the engine's runtime exception.
package com.badlogic.gdx.utils;

public class k extends RuntimeException {
    public k(String message) {
        super(message);
    }
}
