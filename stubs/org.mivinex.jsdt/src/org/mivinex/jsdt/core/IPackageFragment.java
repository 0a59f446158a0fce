/*
 * Stand-in for the product's JSDT plug-in (org.mivinex.jsdt.core), which cannot be had:
 * a folder that holds JavaScript files directly.
 */
package org.mivinex.jsdt.core;

public interface IPackageFragment {
}
