package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTLiteral;
import net.sourceforge.pmd.ast.ASTNullLiteral;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTReturnStatement;

/**
 * Reports null literals in return statements of any class or interface that uses the type name
 * SessionBean.
 */
public class SessionBeanReturningNullRule extends AbstractJavaRule{

	/**
	 *
	 * Visit Method
	 *
	 * We check all interface or class declarations as entry points.
	 * For each classOrInterface node, we check if it is an SessionBean instance.
	 *
	 * @param node: ASTClassOrInterfaceDeclaration.
	 * @param data: Object.
	 *
	 * @return Object
	 *
	 */	
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) 
	{
		//Report the null returns of session bean classes
		findEJBReturningNull(node, data);
		return super.visit(node, data);
	}

	/**
	 *
	 * Method: findEJBReturningNull
	 *
	 *
	 * @param classOrInterfaceNode : ASTClassOrInterfaceDeclaration
	 * @param data : Object
	 * 
	 */	
	private void findEJBReturningNull(ASTClassOrInterfaceDeclaration classOrInterfaceNode, Object data)
	{
		//children variable to procces the found values
		ASTClassOrInterfaceType astClassInter = null;
		List classOrInter=new ArrayList();
		List literalList = null;
		List returnStmtList = null;
		ASTReturnStatement returnStmt = null;
		ASTLiteral nullLiteral = null;
		ASTPrimaryPrefix primaryPrefix = null;
		List primaryPrefixList = null; 
		
		//Find class types in the class/interface
		classOrInter = classOrInterfaceNode.findChildrenOfType(ASTClassOrInterfaceType.class);
		
		// Any use of the name counts, not only the implements list; a field or parameter of type
		// SessionBean is enough.
		if (classOrInter != null && classOrInter.size() > 0)
		{
			//For each classOrInterface type in the class/interface, check if it is 
			//SessionBean
			Iterator it = classOrInter.iterator();
			// The return scan runs at the first occurrence of the name only, so a class naming
			// SessionBean twice reports each null return once.
			while (it.hasNext())
			{
				astClassInter = (ASTClassOrInterfaceType)it.next();
				
				if (astClassInter != null)
				{
					if ("SessionBean".equals(astClassInter.getImage()))	{
						
						//Find all the return statements from the node
						returnStmtList = classOrInterfaceNode.findChildrenOfType(ASTReturnStatement.class);
						if (returnStmtList != null && returnStmtList.size() > 0)
						{
							//for all the return statements that we saw..
							Iterator it2 = returnStmtList.iterator();
							while (it2.hasNext())
							{
								returnStmt = (ASTReturnStatement)it2.next();
								
								if (returnStmt != null)
								{
									//"Drill-down" from the return statement to find the PrimaryPrefixes
									primaryPrefixList = returnStmt.findChildrenOfType(ASTPrimaryPrefix.class);
									if (primaryPrefixList != null && primaryPrefixList.size() > 0)
									{
										//For all primaryPrefixes -> Check the Literals below the Prefix
										//for a null literal
										Iterator it3;
										it3 = primaryPrefixList.iterator();
										while(it3.hasNext())
										{
											primaryPrefix = (ASTPrimaryPrefix)it3.next();

											//Find literal.
											literalList = primaryPrefix.findChildrenOfType(ASTLiteral.class);
											if (literalList != null && literalList.size() > 0)
											{
												//If literal != null -> then check the actual value
												Iterator j = literalList.iterator();
												while(j.hasNext())
												{
													nullLiteral = (ASTLiteral)j.next();
													
													//Having null literal is equivalent to "return null"
													if ((nullLiteral != null ) && (nullLiteral.jjtGetNumChildren() > 0 && nullLiteral.jjtGetChild(0) instanceof ASTNullLiteral)){
														// Every null literal under the return's prefixes is
														// reported, so "return c ? null : null" yields two
														// violations.
														addViolation(data, nullLiteral);
														
													}

												}
												
											}
										}										
									}
								}
							}
						}
						break;
					}
				}
			}
		}
		
	}
	
}
