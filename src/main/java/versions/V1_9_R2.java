/*
 * One of two classes sharing the name "NPC 1.9.X"; it adds nothing to Other.
 */
package versions;

import check.CheckData;

@CheckData(name = "NPC 1.9.X")
public class V1_9_R2 extends Other {
}
