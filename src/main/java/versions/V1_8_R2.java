/*
 * One of three classes sharing the name "NPC 1.8.X"; it adds nothing to Other.
 */
package versions;

import check.CheckData;

@CheckData(name = "NPC 1.8.X")
public class V1_8_R2 extends Other {
}
