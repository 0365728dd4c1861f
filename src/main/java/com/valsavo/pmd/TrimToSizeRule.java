/*
 * Reports return statements that return an ArrayList-typed name without a matching trimToSize call
 * in the same method. For each method declaration, it first keeps the image of a name containing
 * ".trimToSize", then checks every name under every return statement whose resolved type mentions
 * ArrayList. A returned name is accepted when the kept trimToSize image contains its text. For
 * list.trimToSize(); return list; the image "list.trimToSize" contains "list", so nothing is
 * reported.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTReturnStatement;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;

public class TrimToSizeRule extends AbstractJavaRule {
	
	/*
	 * Flags return statements that return an ArrayList
	 * on which trimToSize is not called in the method.
	 * */
	
	public Object visit(ASTMethodDeclaration node, Object data){
		List arrLsts = new ArrayList();
		ASTVariableDeclaratorId locVar = null;
		List locVarDecs = node.findChildrenOfType(ASTVariableDeclaratorId.class);
		if(locVarDecs.size() > 0){
			for(Iterator iter = locVarDecs.iterator();iter.hasNext();){
				locVar = (ASTVariableDeclaratorId)iter.next();
				arrLsts.add(locVar);
			}
		}
		
		//Getting information regarding TrimToSize
		List trim = new ArrayList();
		String trimvalue = null;
		trim = node.findChildrenOfType(ASTName.class);
		if(trim.size() > 0){
			for(Iterator it3 = trim.iterator();it3.hasNext();){
				ASTName name = (ASTName)it3.next();
				if(name != null && name.getImage() != null && name.getImage().contains(".trimToSize")){
					// When several trimToSize calls appear, each later one overwrites this, so
					// only the last in traversal order is compared below.
					trimvalue = name.getImage();
				}
			}
		}
		
		boolean flag=false;
		List retstmt=new ArrayList();
		List names = new ArrayList();
		List astname = new ArrayList();
		retstmt=node.findChildrenOfType(ASTReturnStatement.class);
		if(retstmt.size()>0){
			for (Iterator it1 = retstmt.iterator(); it1.hasNext();)
			{
				ASTReturnStatement retname = (ASTReturnStatement) it1.next();
				names = retname.findChildrenOfType(ASTName.class);
				if(names.size() > 0){
					for(Iterator it2 = names.iterator();it2.hasNext();){
						ASTName retname1 = (ASTName)it2.next();
						if(retname1 != null && retname1.getImage() != null){
							String s = retname1.getImage();
							// getType is null when the name has no resolved type, and such names
							// are never reported.
							if(retname1 != null && retname1.getType()!= null && retname1.getType().toString().contains("ArrayList")){
								// flag is set fresh in each pass before it is read, so no result
								// carries over from an earlier name.
								if(trimvalue == null){
									flag = true;
								}
								if(trimvalue != null){
									if(trimvalue.contains(s)){
										flag = false;
									}else{
										flag = true;
									}
								}
								if(flag){
									// The violation is placed on the return statement, once for
									// each qualifying name in it.
									this.addViolation(data,retname);
								}
							}
							astname.add(retname1);
						}
					}
				}
				
		    }
		}
		return super.visit(node, data);
	}

}
