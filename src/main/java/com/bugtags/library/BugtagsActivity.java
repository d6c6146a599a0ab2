/*
 * Public class that takes all its behavior from dh and ch.a_2.
 */
package com.bugtags.library;

import com.bugtags.library.obfuscated.ch;
import com.bugtags.library.obfuscated.dh;

public class BugtagsActivity extends dh implements ch.a_2
{

}
