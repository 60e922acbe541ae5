/* Stand-in for AwesomeDialog's button action (not served). */
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface Closure {
    void exec();
}
