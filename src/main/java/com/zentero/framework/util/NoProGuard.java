package com.zentero.framework.util;

/** Marks a class whose names must survive obfuscation (called by name, e.g. from a page's script). */
public interface NoProGuard {
}
