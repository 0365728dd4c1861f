/*
 * Reports a class declaration that refers to a type named SessionBean when its package name, read
 * from the enclosing source file scope, does not contain both required segments.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;

/**
 * Same check as the entity bean rule, applied to a type reference named exactly SessionBean and
 * the ".ejb.sls" segment.
 */
public class PackageNameValidationSessionBeanRule extends AbstractJavaRule {

	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {
		
		String packageName = null;
		String className = null;
		List classOrInter=null;
		ASTClassOrInterfaceType astClassInter = null;
		
		
		
		
		if(node.getScope().getEnclosingSourceFileScope().getPackageName() != null)
			packageName = node.getScope().getEnclosingSourceFileScope().getPackageName();
		
		classOrInter = node.findChildrenOfType(ASTClassOrInterfaceType.class);
		if(classOrInter!=null && classOrInter.size()>0){
			Iterator it = classOrInter.iterator();
			while(it.hasNext()){
				astClassInter = (ASTClassOrInterfaceType)it.next();
				if(astClassInter!=null && astClassInter.getImage()!=null){
					className = astClassInter.getImage();
					// The first SessionBean reference found anywhere below the declaration decides
					// the outcome and ends the loop, so at most one violation is added per
					// declaration.
					if(className.equals("SessionBean")) {
							if(!packageName.contains("com.valsavo")){
								addViolation(data, node);
								break;
							}
							else{
								// Example: com.valsavo.ejb.sls.cart passes both substring tests,
								// while com.valsavo.ejb.bmp.cart fails this one and is reported.
								if(!packageName.contains(".ejb.sls")){
									addViolation(data, node);
									break;
								}
								else{
									break;
								}
									
						}
									
					
					}
				}
			}
			
			
			
		}
		
		
		return super.visit(node, data);
	}

}
