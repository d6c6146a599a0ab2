package com.bugtags.library;

/**
 * Marker interface that only extends io.bugtags.platform.d and adds nothing.
 */
public interface c extends io.bugtags.platform.d {

}
