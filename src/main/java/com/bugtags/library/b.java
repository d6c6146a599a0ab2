package com.bugtags.library;

/**
 * Marker interface that only extends io.bugtags.platform.c and adds nothing.
 */
public interface b extends io.bugtags.platform.c {

}
