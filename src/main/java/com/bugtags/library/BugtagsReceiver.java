/*
 * Public receiver class that inherits everything from bf, adding nothing.
 */
package com.bugtags.library;

import com.bugtags.library.obfuscated.bf;

public class BugtagsReceiver extends bf
{

}
