/*
 * Empty final class with no members, fields or methods, holding no state.
 */
package com.tordezo;

public final class TordeZoApplication_ComponentTreeDeps {
}
