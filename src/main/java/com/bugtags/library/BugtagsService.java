/*
 * Public service class whose whole behavior is inherited from dk.
 */
package com.bugtags.library;

import com.bugtags.library.obfuscated.dk;

public class BugtagsService extends dk {

}
