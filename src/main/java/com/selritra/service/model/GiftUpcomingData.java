package com.selritra.service.model;

/**
 * A gift that is not out yet and can be reserved (the upcoming-gift cell of another version).
 */
public class GiftUpcomingData {
	/** The gift id, sent when the gift is reserved. */
	public int id;
	public String name = "";
	public String iconUrl = "";
	/** 0 not reserved yet, 1 reserved. */
	public int status;
}
