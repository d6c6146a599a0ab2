/*
 * Declares an empty public class in the constants package, with no members.
 */
package com.oblatia.common.constants;

public class ApmReserved {
}
