/*
 * Reports, in each for statement, every name whose text contains ".hasNext", such as "it.hasNext"
 * in the loop condition. A bare unqualified "hasNext" does not match. Names belonging to an inner
 * for statement are skipped here and reported when that statement is visited.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTName;

public class AvoidIteratorForHeavyusageRule extends AbstractJavaRule {
	@Override
	public Object visit(ASTForStatement node, Object data) {

                List hasnexts = new ArrayList();
                
                // The search covers the loop's header and body, including any inner for
                // statements.
                hasnexts = node.findChildrenOfType(ASTName.class);
                if(hasnexts !=null && hasnexts.size()>0){
                	for(Iterator it = hasnexts.iterator(); it.hasNext();){
                		ASTName nameis= (ASTName)it.next();                		
                	// a name in a nested for statement is left to that statement
                	if(nameis !=null && nameis.getFirstParentOfType(ASTForStatement.class) == node && nameis.getImage()!=null && nameis.getImage().toString().contains(".hasNext"))
                	addViolation(data, nameis);
                	}
                }
		return super.visit(node, data);
	}
}
