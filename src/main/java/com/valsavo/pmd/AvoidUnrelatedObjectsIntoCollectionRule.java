/*
 * Reports a method when a name in one of its return statements resolves to one of a fixed set of
 * java.util collection or map classes. For each return statement under the method declaration, it
 * collects the names in the returned expression and checks the canonical name of each resolved
 * type. Every match adds a violation on the whole method declaration rather than on the name.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTReturnStatement;

public class AvoidUnrelatedObjectsIntoCollectionRule extends AbstractJavaRule {

    /**
     * The visit method.
     * 
     * @param node the ASTMethodDeclaration
     * @param data the Object
     * @return the Object
     */
    @Override
    public Object visit(ASTMethodDeclaration node, Object data) {
        ASTReturnStatement retname = null;
        List retstmt = new ArrayList();
        List retnames = new ArrayList();
        // A method with no return statement, such as a void method that never returns early, is
        // skipped without collecting anything.
        if (node.containsChildOfType(ASTReturnStatement.class)) {
            retstmt = node.findChildrenOfType(ASTReturnStatement.class);
            if (retstmt.size() > 0) {
                for (Iterator it1 = retstmt.iterator(); it1.hasNext();) {
                    retname = (ASTReturnStatement) it1.next();
                    retnames = retname.findChildrenOfType(ASTName.class);

                    if (retnames.size() > 0) {
                        for (Iterator it2 = retnames.iterator(); it2.hasNext();) {
                            ASTName returnname = (ASTName) it2.next();
                            if (returnname != null) {
                                // A name whose type was not resolved gives null here and is
                                // skipped, so unresolved names are never reported.
                                if (returnname != null && returnname.getType() != null
                                        && returnname.getType().getCanonicalName() != null) {
                                    // The test compares the exact canonical name of the resolved
                                    // class. A local declared as ArrayList matches, while a
                                    // subclass of ArrayList or an unlisted type such as
                                    // LinkedHashMap does not.
                                    if (returnname.getType().getCanonicalName().equalsIgnoreCase("java.util.ArrayList")
                                            || returnname.getType().getCanonicalName()
                                                    .equalsIgnoreCase("java.util.List")
                                            || returnname.getType().getCanonicalName()
                                                    .equalsIgnoreCase("java.util.LinkedList")
                                            || returnname.getType().getCanonicalName()
                                                    .equalsIgnoreCase("java.util.Vector")
                                            || returnname.getType().getCanonicalName()
                                                    .equalsIgnoreCase("java.util.Set")
                                            || returnname.getType().getCanonicalName()
                                                    .equalsIgnoreCase("java.util.HashSet")
                                            || returnname.getType().getCanonicalName()
                                                    .equalsIgnoreCase("java.util.TreeSet")
                                            || returnname.getType().getCanonicalName().equalsIgnoreCase("java.util.Map")
                                            || returnname.getType().getCanonicalName()
                                                    .equalsIgnoreCase("java.util.TreeMap")
                                            || returnname.getType().getCanonicalName()
                                                    .equalsIgnoreCase("java.util.HashMap")
                                            || returnname.getType().getCanonicalName()
                                                    .equalsIgnoreCase("java.util.Hashtable")) {
                                        // The violation is attached to the method node, so each
                                        // matching name in any return adds another report on the
                                        // same method: return list; in two branches gives two.
                                        addViolation(data, node);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.visit(node, data);
    }

}
