// Part of the stand-in for the cloud service (a server that commands other machines; it is not rebuilt):
// the panel frames of one part of the app, answered from the panel's state.
package cloudstandin;

import java.util.List;

interface Frames {
    /** Adds to out the frames the panel answers to the frame body (without length and checksum). */
    void answer(Account a, String body, List<String> out);
}
