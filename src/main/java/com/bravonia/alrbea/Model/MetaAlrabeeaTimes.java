package com.bravonia.alrbea.Model;

/**
 * The "meta" part of one aladhan day. Nothing in the app reads it, so no field of it is mapped.
 */
public class MetaAlrabeeaTimes {
}
