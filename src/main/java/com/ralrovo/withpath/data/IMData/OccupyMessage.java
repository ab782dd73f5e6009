package com.ralrovo.withpath.data.IMData;

import java.io.Serializable;

/**
 * Occupy-screen notice carried in the "message" extra of the occupy broadcast; its receiver only
 * hands it on.
 */
public class OccupyMessage implements Serializable {
}
