package com.norteren.shanglv;

/**
 * Compile-time stand-in, not a replacement: InlandTicketDetailActivity (issue 6) starts this
 * first-commit screen for the return leg of a round trip, while its file still waits in the pom's
 * exclude list for the round-trip issue (5), and javac would otherwise pull that file into the
 * build. Nothing here runs. It lies in pending/, outside its package's folder, so that the exclude
 * line of the real file does not leave it out as well. Delete this file when the real one is
 * brought in.
 */
public class InlandBookingDoubleActivity extends BaseActivity {
}
