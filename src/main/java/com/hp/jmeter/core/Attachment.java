package com.hp.jmeter.core;

/**
 * What is attached to a method key by the record reader. Written by [data model] only as
 * the type {@code MethodKey} holds; its content comes with the record reader ([records]).
 */
public class Attachment {
}
