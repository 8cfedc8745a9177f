package a;

import a.tools.Color;
import a.tools.ColorString;
import a.tools.Effect;

/**
 * V2X message types with their BTP port, dissemination type, ITS header message ID, ESCoS name and display color.
 */
public enum V2XMessageType {

	// @formatter:off
	/** Unknown message type. */
	UNKNOWN(0x0000,DisseminationType.TOPO_SCOPED_BROADCAST	,0	, false		, null		, Color.BLANK),
	
	/** Cooperative Awareness Message. */
	CAM(  0x07D1,DisseminationType.TOPO_SCOPED_BROADCAST	,2	, true		, "CAM"		, Color.GREEN),	
	
	/** Decentralized Environmental Notification Message. */
	DENM( 0x07D2,DisseminationType.TOPO_SCOPED_BROADCAST	,1	, true		, "DENM"	, Color.YELLOW),	
	
	/** MAPEM Message. */
	MAP(  0x07D3,DisseminationType.TOPO_SCOPED_BROADCAST	,5	, true		, "MAPEM"	, Color.BLUE),		
	
	/** SPATEM Message. */
	SPAT( 0x07D4,DisseminationType.TOPO_SCOPED_BROADCAST	,4	, true		, "SPATEM"	, Color.ORANGE),	
	
	/** IVIM Message. */
	IVI(  0x07D6,DisseminationType.TOPO_SCOPED_BROADCAST	,6	, true		, "IVIM"	, Color.BLANK),		
	
	/** SREM Message. */
	SREM( 0x07D7,DisseminationType.TOPO_SCOPED_BROADCAST	,9	, true		, null	    , Color.CYAN),		  
	
	/** SSEM Message. */
	SSEM( 0x07D8,DisseminationType.TOPO_SCOPED_BROADCAST	,10	, true		, null	    , Color.REDYELLOW),  
	
	/** CPM Message. */
	CPM( 0x07D9,DisseminationType.TOPO_SCOPED_BROADCAST		,14	, true		, null	    , Color.MAGENTA),
	
	/** POI Message. */
	POI(  0x07DA,DisseminationType.TOPO_SCOPED_BROADCAST	,3	, true		, null	    , Color.WHITE),
	
	/** SOM Message. */
	SOM( 0x0835,DisseminationType.TOPO_SCOPED_BROADCAST	 	,101, false		, "OTHER"	, Color.WHITE),          
	
	/** RISKINFO Message. */
	RISK( 0x0836,DisseminationType.TOPO_SCOPED_BROADCAST	,102, false		, "OTHER"	, Color.WHITE),          
	
	/** Warning Promise Message. */
	PROMISE( 0x0837,DisseminationType.TOPO_SCOPED_BROADCAST	,103, false		, "OTHER"	, Color.WHITE),          
	
	/** Lidar Adaptive Message. */
	LAM( 0x0838,DisseminationType.TOPO_SCOPED_BROADCAST	 	,8	, false		, "OTHER" 	, Color.WHITE),
	
	/** ODDS Sensor Message. */
	ODDS( 0x083A,DisseminationType.TOPO_SCOPED_BROADCAST	,106, false		, "OTHER" 	, Color.WHITE),
	
	/** Sensortransmission Message. */
	STRP( 0x083B,DisseminationType.TOPO_SCOPED_BROADCAST	,107, false		, "OTHER" 	, Color.WHITE),
	
	/** Maneuvering Coordination Message. */
	MCM( 0x0846,DisseminationType.TOPO_SCOPED_BROADCAST	 	,330, false		, "OTHER"	, Color.RED),         
	
	/** MCM Message for D-Move. */
	MCM_DMOVE( 0x083E,DisseminationType.TOPO_SCOPED_BROADCAST	,33, false		, "OTHER"	, Color.WHITE),          
	
	/** Maneuver Coordination Message. */
	MCMM( 0x0803,DisseminationType.TOPO_SCOPED_BROADCAST	,25, false		, "OTHER"	, Color.WHITE),          	

	/** Lighthouse Message. */
	LIGHTHOUSE(0x0D06,DisseminationType.TOPO_SCOPED_BROADCAST	,104, false		, "OTHER"	, Color.WHITE),          
	
	/** Amber Light Message. */
	AMBERLIGHT( 0x198F,DisseminationType.TOPO_SCOPED_BROADCAST	,105, false		, "OTHER"	, Color.WHITE),          
	
	/** Test Message. */
	TEST( 0x07EE,DisseminationType.TOPO_SCOPED_BROADCAST	,108, false		, "OTHER"	, Color.WHITE),             
    
    /**
     * Shares ITS header message ID 108 with TEST, so getTypeByMessageId(108) always returns TEST,
     * which is declared first; this constant is only reachable by name, ordinal or BTP port.
     */
    DRONE_EXTENDED_DENM( 0x083C,DisseminationType.TOPO_SCOPED_BROADCAST	,108, false , "OTHER"	, Color.WHITE);

	// @formatter:on

	// ######################################################################################
	// ##
	// ## private
	// ##
	// ######################################################################################

	private final int btpPort;
	private final int itsHeaderMsgId;
	private final DisseminationType disseminationType;
	private final boolean standardMessage;
	/**
	 * Several constants carry "OTHER" as ESCoS name, so a lookup by that name resolves to SOM, the
	 * first of them in declaration order.
	 */
	private final String escosName;
	private final Color color;

	/**
	 * Argument order is port, dissemination type, message ID, standard flag, ESCoS name, color;
	 * the message ID comes third, not second as in the field list.
	 */
	private V2XMessageType(final int btpPort, final DisseminationType disseminationType, final int itsHeaderMsgId,
			final boolean standardMessage, final String escosName, final Color color) {
		this.btpPort = btpPort;
		this.disseminationType = disseminationType;
		this.itsHeaderMsgId = itsHeaderMsgId;
		this.standardMessage = standardMessage;
		this.escosName = escosName;
		this.color = color;
	}

	// #################################################################################################################
	// ##
	// ## public
	// ##
	// #################################################################################################################

	/**
	 * @return the color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * @return the name as bold colored string
	 */
	public ColorString getColorString() {
		// Uses name(), so renaming a constant changes the displayed text as well as the value
		// parse() and getTypeByObject() accept.
		return ColorString.instance(name(), color, Effect.BOLD);
	}

	/**
	 * @return the escosName
	 */
	public String getESCoSName() {
		return escosName;
	}

	/** Whether this is a standard message or not :). */
	public boolean isStandardMessage() {
		return standardMessage;
	}

	/** @return TRUE if this is a CAM */
	public boolean isCAM() {
		return (this == CAM);
	}

	/** @return TRUE if this is a DENM */
	public boolean isDENM() {
		return (this == DENM);
	}

	/** @return TRUE if this is a MAP */
	public boolean isMAP() {
		return (this == MAP);
	}

	/** @return TRUE if this is a SPAT */
	public boolean isSPAT() {
		return (this == SPAT);
	}

	/** @return TRUE if this is a IVI */
	public boolean isIVI() {
		return (this == IVI);
	}

	/** @return TRUE if this is a SREM */
	public boolean isSREM() {
		return (this == SREM);
	}

	/** @return TRUE if this is a SSEM */
	public boolean isSSEM() {
		return (this == SSEM);
	}

	/** @return TRUE if this is a RISK */
	public boolean isRISK() {
		return (this == RISK);
	}
	
	/** @return TRUE if this is a CPM */
	public boolean isCPM() {
		return (this == CPM);
	}

	/** @return TRUE if message is unknown */
	public boolean isUnknown() {
		return (this == UNKNOWN);
	}
	
	/** @return TRUE if this is a MCM */
	public boolean isMCM() {
		return (this == MCM);
	}
	
	/** @return TRUE if this is a MCMM */
	public boolean isMCMM() {
		return (this == MCMM);
	}	

	/** @return ITS header message ID */
	public int getItsHeaderMsgId() {
		return itsHeaderMsgId;
	}
	/**
	 * Parses the enum.
	 * 
	 * @param text The enum name, case-insensitive.
	 * 
	 * @return The corresponding enum, or null when not found.
	 */
	public static V2XMessageType parse(final String text) {
		for (V2XMessageType type : V2XMessageType.values()) {
			// text must not be null, or toLowerCase() throws a NullPointerException; only the
			// argument is trimmed, so " cam " matches CAM.
			if (type.toString().toLowerCase().equals(text.toLowerCase().trim())) {
				return type;
			}
		}

		// Unlike the other lookups this returns null rather than UNKNOWN, so callers must check
		// for null.
		return null;
	}

	/** Gets this message type by enum ordinal. */
	@SuppressWarnings("static-access")
	public static V2XMessageType get(int ordinal) {
		// Declaration order defines ordinals, so inserting or reordering constants changes what a
		// stored ordinal maps to; ordinal 0 is UNKNOWN.
		for (V2XMessageType type : V2XMessageType.values()) {
			if (type.ordinal() == ordinal) {
				return type;
			}
		}

		// Negative or too large ordinals fall back here instead of throwing.
		return V2XMessageType.UNKNOWN;
	}

	/** @return the btpPort */
	public int getBtpPort() {
		return btpPort;
	}

	/** Gets the message type by btpPort. */
	public static V2XMessageType getTypeByBtpPort(final int port) {
		// Returns the first match in declaration order; every BTP port in the table is distinct,
		// so a port maps to exactly one type.
		for (V2XMessageType pt : V2XMessageType.values()) {
			if (pt.getBtpPort() == port) {
				return pt;
			}
		}

		return V2XMessageType.UNKNOWN;
	}
	/** Gets a message type by ESCoSname. */
	public static V2XMessageType getTypeByESCoSName(final String name) {
		for (V2XMessageType pt : V2XMessageType.values()) {
			// Skips constants without an ESCoS name, so a null name never matches anything and
			// yields UNKNOWN.
			if (pt.getESCoSName() != null) {
				if (pt.getESCoSName().equals(name)) {
					return pt;
				}
			}
		}
		return V2XMessageType.UNKNOWN;
	}

	/**
	 * Tries to get the message type from the last dot-separated part of the object's string form.
	 */
	public static V2XMessageType getTypeByObject(final Object o) {

		if (o == null) {
			return V2XMessageType.UNKNOWN;
		}

		String text = o.toString();
		// Takes the text after the last dot, e.g. "a.V2XMessageType.CAM" gives "CAM", so both
		// qualified and plain names work.
		String[] split = text.split("\\.");

		// Only strings made up entirely of dots split into an empty array; an empty string gives
		// one empty element and reaches valueOf.
		if (split.length == 0) {
			return V2XMessageType.UNKNOWN;
		}

		String simpleName = split[split.length - 1];

		// valueOf is case-sensitive and throws IllegalArgumentException for an unknown name
		// instead of returning UNKNOWN.
		return V2XMessageType.valueOf(simpleName);
	}
	
	/** Tries to get the message by a given message id  */
	public static V2XMessageType getTypeByMessageId(final int messageId) {
		// First match in declaration order wins, which matters for the duplicate ID 108.
		for(V2XMessageType pt : V2XMessageType.values()){
			if(pt.getItsHeaderMsgId() == messageId){
				return pt;
			}
		}
		return V2XMessageType.UNKNOWN;
	}

	public DisseminationType getDisseminationType() {
		return disseminationType;
	}

}
