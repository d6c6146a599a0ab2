/*
 * Declares an empty package-private class with no members.
 */
package com.oblatia.app.common.otherstatistics;

class StatisticsPlaceholder {
}
