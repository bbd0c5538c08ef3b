/*
 * Prints a fixed greeting line to standard output when started as a program.
 */
package com.neusoft.hz.comp.hsbservice.common;

/**
 * Hello world!
 *
 */
public class App {
	public static void main(String[] args) {
		System.out.println("Hello World!");
	}
}
