/*
 * Declares an empty final class with no fields or methods.
 */
package com.eldarex.app;

public final class EldaRexApplication_ComponentTreeDeps {
}
