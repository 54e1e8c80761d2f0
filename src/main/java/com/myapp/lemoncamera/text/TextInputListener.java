/*
 * Receives the entered text and its colour as a packed ARGB int.
 */
package com.myapp.lemoncamera.text;

public interface TextInputListener {
    void onTextEntered(String text, int color);
}
