package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBodyDeclaration;
import net.sourceforge.pmd.ast.ASTLiteral;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTReturnStatement;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 *  Do not Hard code messages it should be defined as constant, and should be declared in a constant class
 */


public class MessageShouldNotHardCodeRule extends AbstractJavaRule
{

	@Override
	public Object visit(ASTClassOrInterfaceBodyDeclaration node, Object data) {
		List methodList=null;
		ASTMethodDeclaration methodDecn=null;
		
		// The method of this body declaration is checked for returned string literals; methods of
		// nested classes are left to their own body declarations.
		methodList=node.findChildrenOfType(ASTMethodDeclaration.class);

		if(methodList!=null&&methodList.size()>0)
		{
			Iterator it1=methodList.iterator();

			while(it1.hasNext())
			{
				methodDecn=(ASTMethodDeclaration)it1.next();
				if(methodDecn!=null&&methodDecn.jjtGetParent()==node)
				{
					isMessageHardCoded(methodDecn,data);
				}								
			}
		}
		return super.visit(node, data);
	}
	/** It finds whether the return node got string values or not
	 * @param methodNode
	 * @param data
	 */
	private void isMessageHardCoded(ASTMethodDeclaration methodNode,Object data)
	{
		List returnList=null;
		ASTReturnStatement returnNode=null;
		List primaryList=null;
		ASTPrimaryPrefix primaryNode=null;
		ASTLiteral literalNode=null;
		SimpleNode simpleNode=null;

		// Each return statement of the method itself is checked, and within it each primary prefix.
		returnList=methodNode.findChildrenOfType(ASTReturnStatement.class);

		if(returnList!=null&&returnList.size()>0)
		{
			Iterator it2=returnList.iterator();
			while(it2.hasNext())
			{
				returnNode=(ASTReturnStatement)it2.next();
				if(returnNode!=null&&returnNode.getFirstParentOfType(ASTMethodDeclaration.class)==methodNode)
				{
					primaryList=returnNode.findChildrenOfType(ASTPrimaryPrefix.class);

					if(primaryList!=null&&primaryList.size()>0)
					{
						Iterator it3=primaryList.iterator();
						while(it3.hasNext())
						{
							primaryNode=(ASTPrimaryPrefix)it3.next();
							// a return of a nested or anonymous class inside this return is checked on its own
							if(primaryNode!=null&&primaryNode.jjtGetNumChildren()>0&&primaryNode.getFirstParentOfType(ASTReturnStatement.class)==returnNode)
							{
								// Only a literal that is the first child of a prefix is
								// considered. Numeric, boolean and null literal images hold no
								// double quote, so only quoted literals are reported, e.g. return
								// "Saved";
								if(primaryNode.jjtGetChild(0) instanceof ASTLiteral)
								{
									literalNode=(ASTLiteral)primaryNode.jjtGetChild(0);
									simpleNode=(SimpleNode)primaryNode.jjtGetChild(0);

									if(simpleNode.getImage()!=null&&simpleNode.getImage().contains("\""))
									{
										addViolation(data,literalNode);
									}
								}
							}

						}
					}
				}
			}
		}
	}
}
