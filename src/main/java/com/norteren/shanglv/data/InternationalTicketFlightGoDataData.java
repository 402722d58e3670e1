/*
 * Wraps one ordered list of InternationalTicketFlightDetailsData segments behind a getter and
 * setter, with no logic; the list stays null until it is set.
 */
package com.norteren.shanglv.data;

import java.util.ArrayList;

public class InternationalTicketFlightGoDataData {
    private ArrayList<InternationalTicketFlightDetailsData> flightDetails;

    public ArrayList<InternationalTicketFlightDetailsData> getFlightDetails() {
        return flightDetails;
    }

    public void setFlightDetails(ArrayList<InternationalTicketFlightDetailsData> flightDetails) {
        this.flightDetails = flightDetails;
    }
}
